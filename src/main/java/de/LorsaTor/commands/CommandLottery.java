/*
 * Handles every /lottery subcommand for in-game players, reading and changing the shared lottery
 * map on Main, which is keyed by lowercased lottery name. The number of arguments picks the
 * branch. With no arguments it prints help. One argument covers list and save. Two arguments cover
 * enter, info, create, delete and the lifecycle commands. Three and four arguments cover admin
 * settings such as the entry fee, maximum entries, percent, jackpot and duration. Settings can
 * only be changed while a lottery's start is null, and start refuses to run until the jackpot,
 * fee, percent, duration and maximum entries are all set, so admins must configure a lottery
 * before starting it.
 */
package de.LorsaTor.commands;

import de.LorsaTor.main.Language;
import de.LorsaTor.main.Main;
import de.LorsaTor.methods.ConfigManager;
import de.LorsaTor.objects.NewLottery;

import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Registered as the executor for the lottery command. The admin parts of each branch are gated by
 * Main.adminpermission or operator status, checked again in each branch.
 */
public class CommandLottery implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

        // Only players get a response, because later steps need a Player for balance checks,
        // sounds and the held item. Console senders skip every branch and reach the final return
        // false.
        if (cmd.getName().equalsIgnoreCase("lottery")&&s instanceof Player) {

            Player p = (Player) s;
            // With no arguments, help is printed. Each description comes from a Language string
            // whose '&' color codes are turned into section-sign codes before sending.
            if(args.length==0){
                p.sendMessage("§7------- §6LorsaTor Help §7-------");
                p.sendMessage("§6/lottery [name] enter - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_enter));
                p.sendMessage("§6/lottery [name] info - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_info));
                p.sendMessage("§6/lottery list - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_list));

                // The admin help block is shown only to holders of the admin permission or to
                // operators, the same test used for every admin action below.
                if(p.hasPermission(Main.adminpermission)||p.isOp()) {
                    p.sendMessage("§7---- §cAdmin §7----");

                    p.sendMessage("§c/lottery list - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_list));
                    p.sendMessage("§c/lottery save - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_safe));
                    p.sendMessage("§c/lottery create [name] - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_create));
                    p.sendMessage("§c/lottery delete [name] - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_delete));
                    p.sendMessage("§c/lottery [name] restart - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_restart));
                    p.sendMessage("§c/lottery [name] start - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_start));
                    p.sendMessage("§c/lottery [name] stop - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_stop));
                    p.sendMessage("§c/lottery [name] autorestart - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_autorestart));
                    p.sendMessage("§c/lottery [name] jackpot [item/money] [amount] - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_winnings));
                    p.sendMessage("§c/lottery [name] price [amount] - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_price));
                    p.sendMessage("§c/lottery [name] percent [percentage]- " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_percent));
                    p.sendMessage("§c/lottery [name] entries [amount] - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_entries));
                    p.sendMessage("§c/lottery [name] time [amount] [M/H/D] - " + ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_time));

                    // This line carries only a color code and no text, so it shows as a spacer
                    // before the admin help footer.
                    p.sendMessage("§1");
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_lottery_admin_help));
                }
                p.sendMessage("§7-------------------------------");
            }else if(args.length==1) {

                // The list branch is not exclusive: after it runs, control still falls through to
                // the admin check below. A non-null start marks a running lottery, listed in green
                // for everyone. Stopped lotteries are listed in red, and only admins see them.
                if (args[0].equalsIgnoreCase("list")) {
                    p.sendMessage("§7---- §6LorsaTor-List §7----");

                    for (NewLottery loop : Main.lottery.values()) {
                        if (loop.getStart() != null) {
                            p.sendMessage("§7• §a" + loop.getName());
                        } else {
                            if(p.hasPermission(Main.adminpermission)||p.isOp()) {
                                p.sendMessage("§7• §c" + loop.getName());
                            }
                        }
                    }

                }

                // The one-argument admin command is save. It writes all lotteries through
                // ConfigManager.safeLottery.
                if (p.hasPermission(Main.adminpermission)||p.isOp()) {

                    if(args[0].equalsIgnoreCase("save")){
                        // When no lottery exists, the wrong-name message is reused and the method
                        // returns false without writing anything.
                        if(Main.lottery.size()<=0){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }
                        ConfigManager.safeLottery();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.cmd_safe_admin));

                    }

                }
            }else if(args.length==2){

                // "enter" and "join" do the same thing. The name is lowercased because lotteries
                // are stored under lowercase keys when they are created, so lookups ignore case.
                if (args[1].equalsIgnoreCase("enter")||args[1].equalsIgnoreCase("join")){

                    String run=args[0].toLowerCase();
                    if(!Main.lottery.containsKey(run)){
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                        return false;
                    }

                        NewLottery l=Main.lottery.get(run);


                    // Joining needs three things: the lottery is running, the player's balance
                    // covers the entry fee, and the player's current entry count is below the
                    // maximum. A failed check sends a message and changes nothing.
                    if(l.getStart()!=null){
                        if(Main.economy.getBalance(p)>=l.getMoneyentrie()){
                            if(l.getEntrie(p.getUniqueId())<l.getMaxentries()) {
                                // The entry is recorded first, then the fee is withdrawn through
                                // the economy provider. The balance was already checked above.
                                l.addEntrie(p.getUniqueId());
                                Main.economy.withdrawPlayer(p, l.getMoneyentrie());
                                // A money price of -1 marks an item jackpot (the item jackpot
                                // command sets it to -1). So only money jackpots grow. Each entry
                                // adds fee times percent: a fee of 100 with percent stored as 0.25
                                // grows the pot by 25.
                                if(l.getMoneyprice()>-1) {
                                    l.setMoneyprice(l.getMoneyprice()+(l.getMoneyentrie()*l.getPercent()));
                                }
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_join));
                                // The pling sound plays only when Main.legacy is false. The same
                                // sound is played on a successful join and on reaching the entry
                                // limit.
                                if(!Main.legacy) {
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 3, 5);
                                }
                            }else{
                                // The %MAXENTRIES% placeholder is filled before color translation,
                                // so the number shows in whatever color precedes it in the
                                // template.
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',  Language.message_join_error.replace("%MAXENTRIES%",l.getMaxentries()+"")));
                                if(!Main.legacy) {
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 3, 5);
                                }
                            }
                        }else{
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_error_notenoughmoney));
                        }
                    }else{
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_error_norunning));
                    }
                }
                // info is checked separately from enter, so after it finishes, control also
                // reaches the admin block below with the same arguments.
                if(args[1].equalsIgnoreCase("info")){
                    String run=args[0].toLowerCase();
                    if(!Main.lottery.containsKey(run)){
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                        return false;
                    }

                    NewLottery l=Main.lottery.get(run);
                    if(l.getStart()!=null) {
                        p.sendMessage("§7---- §6LorsaTor-Info §7----");

                        // Remaining seconds are computed as (start time in ms + end duration in ms
                        // - now) / 1000, so getEnddate holds a duration, not a timestamp. Above
                        // 172800 s (two days) the remaining time is shown in days, above 3600 in
                        // hours, above 60 in minutes, otherwise as under a minute. Example: 108000
                        // s (30 h) is not above 172800, so the hours branch shows 30. Integer
                        // division truncates, so 277200 s shows as 3 days.
                        if (((l.getStart().getTime() + l.getEnddate()) - System.currentTimeMillis()) / 1000 > 172800) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_ending_days.replace("%TIME%", (((l.getStart().getTime() + l.getEnddate()) - System.currentTimeMillis()) / 1000 / 60 / 60 / 24) + "")));
                        } else if (((l.getStart().getTime() + l.getEnddate()) - System.currentTimeMillis()) / 1000 > 3600) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_ending_hours.replace("%TIME%", (((l.getStart().getTime() + l.getEnddate()) - System.currentTimeMillis()) / 1000 / 60 / 60) + "")));
                        } else if (((l.getStart().getTime() + l.getEnddate()) - System.currentTimeMillis()) / 1000 > 60) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_ending_minutes.replace("%TIME%", (((l.getStart().getTime() + l.getEnddate()) - System.currentTimeMillis()) / 1000 / 60) + "")));
                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_ending_underminutes));
                        }
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_entrymoney.replace("%MONEY%", l.getMoneyentrie() + "")));

                        // A money price above -1 means a money jackpot, so the pot and percent are
                        // shown. Otherwise the item is described by its display name, or by its
                        // material type when it has no display name.
                        if (l.getMoneyprice() > -1) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_winning_money.replace("%MONEY%", l.getMoneyprice() + "")));
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_percentage.replace("%PERCENT%", l.getPercent() + "")));
                        } else if (l.getItemStack().getItemMeta().getDisplayName() != null) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_winning_item.replace("%AMOUNT%", l.getItemStack().getAmount() + "").replace("%NAME%", l.getItemStack().getItemMeta().getDisplayName())));
                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_winning_item.replace("%AMOUNT%", l.getItemStack().getAmount() + "").replace("%NAME%", l.getItemStack().getType() + "")));
                        }

                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_maxentries.replace("%MAXENTRIES%",l.getMaxentries()+"")));
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_enrtries.replace("%AMOUNT%",l.getEntries().size()+"")));

                    }else {
                        // For a stopped lottery, only admins see the configured values. Everyone
                        // else falls through to the not-running message below.
                        if(p.hasPermission(Main.adminpermission)||p.isOp()) {
                            p.sendMessage("§7---- §6LorsaTor-Info §7----");

                            // An end duration of -1 means no duration is set yet. That is the same
                            // value the start check refuses. Otherwise the stored duration itself
                            // is split into days, hours or minutes, using the same thresholds as
                            // the running branch.
                            if(l.getEnddate()==-1) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_admin_ending));
                            }else if (l.getEnddate() / 1000 > 172800) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_ending_days.replace("%TIME%", (l.getEnddate() / 1000 / 60 / 60 / 24) + "")));
                            } else if (l.getEnddate() / 1000 > 3600) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_ending_hours.replace("%TIME%", (l.getEnddate() / 1000 / 60 / 60) + "")));
                            } else if (l.getEnddate() / 1000 > 60) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_ending_minutes.replace("%TIME%", (l.getEnddate() / 1000 / 60) + "")));
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_ending_underminutes));
                            }
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_entrymoney.replace("%MONEY%", l.getMoneyentrie() + "")));

                            // Both money fields are shown without checking the jackpot kind, so an
                            // item-jackpot lottery shows -1 as its money prize here.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_winning_money.replace("%MONEY%", l.getMoneyprice() + "")));
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_percentage.replace("%PERCENT%", l.getPercent() + "")));
                            // A null item means no item jackpot is configured, which is the state
                            // after a money jackpot is set.
                            if(l.getItemStack()==null){
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_admin_winning_item));
                            }else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_winning_item.replace("%AMOUNT%", l.getItemStack().getAmount() + "").replace("%NAME%", l.getItemStack().getType() + "")));
                            }

                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_maxentries.replace("%MAXENTRIES%",l.getMaxentries()+"")));
                            // The autorestart flag is appended after color translation, so it
                            // takes the last color in the template.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_admin_autorestart)+""+l.isAutorestart());
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_info_enrtries.replace("%AMOUNT%",l.getEntries().size()+"")));
                            // Returning here keeps admins from also getting the not-running
                            // message below.
                            return true;
                        }
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_norunning));
                    }
                }
                // Admin two-argument commands. Here the subcommand can come first (create, delete)
                // or after the lottery name (restart, start, stop, autorestart), so the checks
                // look at both positions.
                if(p.hasPermission(Main.adminpermission)||p.isOp()){
                    if (args[0].equalsIgnoreCase("create")){
                        // The name keeps its case for display but is stored under its lowercase
                        // key. Putting it into the map replaces any lottery already under that
                        // key, with no warning.
                        String name=args[1];
                        NewLottery lot=new NewLottery(name);

                        Main.lottery.put(name.toLowerCase(),lot);

                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.cmd_create_admin));
                        return true;
                    }
                    // delete removes the stored configuration first, then the in-memory entry, so
                    // the lottery is gone both now and after a reload.
                    if (args[0].equalsIgnoreCase("delete")){
                        String delete=args[1].toLowerCase();
                        if(!Main.lottery.containsKey(delete)){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }
                        ConfigManager.deleteLottery(delete);
                        Main.lottery.remove(delete);
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.cmd_delete_admin));

                    }

                    // The restart subcommand calls getWinner on the lottery, and the stop
                    // subcommand below calls restart.
                    if(args[1].equalsIgnoreCase("restart")) {
                        String run=args[0].toLowerCase();
                        if(!Main.lottery.containsKey(run)){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }

                        NewLottery l=Main.lottery.get(run);

                        l.getWinner();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.cmd_restart_admin));

                    }
                    else if (args[1].equalsIgnoreCase("start")) {
                        String run=args[0].toLowerCase();
                        if(!Main.lottery.containsKey(run)){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }

                        NewLottery l=Main.lottery.get(run);
                        // There must be exactly one jackpot kind: either no item with a money
                        // price set, or an item with the money price at -1. Having both or neither
                        // sends the no-winning message.
                        if((l.getItemStack()==null&&l.getMoneyprice()>-1)||(l.getItemStack()!=null&&l.getMoneyprice()==-1)) {
                        // -1 is the unset value for the entry fee, and the fee must be set before
                        // percent, duration and maximum entries are checked.
                        if(l.getMoneyentrie()>-1) {

                            // && binds tighter than ||, so this reads as (money jackpot with
                            // percent set) or (item jackpot). An item jackpot needs no percent. A
                            // money jackpot whose percent is still -1 gets the no-percentage
                            // message.
                            if (l.getMoneyprice()>-1&&l.getPercent()>-1||l.getItemStack()!=null) {
                                if (l.getEnddate() != -1) {
                                    if(l.getMaxentries()>-1) {
                                        // Starting is followed straight away by saving all
                                        // lotteries, so the new running state is stored.
                                        l.start();
                                        ConfigManager.safeLottery();
                                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_start_admin));

                                    }else{
                                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.cmd_start_admin_nomax));

                                    }
                                } else {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_start_admin_notime));

                                }
                            }else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_start_admin_nopercentage));

                            }
                        }else{
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_start_admin_noprice));
                        }
                    }else{
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_start_admin_nowinning));

                    }

                    }
                    else if (args[1].equalsIgnoreCase("stop")) {
                        // stop calls restart on the lottery and sends the stop confirmation.
                        String run=args[0].toLowerCase();
                        if(!Main.lottery.containsKey(run)){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }

                        NewLottery l=Main.lottery.get(run);

                        l.restart();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.cmd_stop_admin));


                    }else if(args[1].equalsIgnoreCase("autorestart")){
                        String run=args[0].toLowerCase();
                        if(!Main.lottery.containsKey(run)){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }

                        NewLottery l=Main.lottery.get(run);

                        // Each call flips the flag. The %BOOLEAN% placeholder is replaced after
                        // color translation with a literal TRUE or FALSE.
                        if(l.isAutorestart()) {
                            l.setAutorestart(false);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.cmd_autorestart_admin).replace("%BOOLEAN%","FALSE"));
                        }else {
                            l.setAutorestart(true);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.cmd_autorestart_admin).replace("%BOOLEAN%","TRUE"));
                        }
                    }

                }
            }else if(args.length==3){

                // Three-argument admin settings: price, entries, jackpot item and percent. Each
                // one is refused with the running error while the lottery's start is non-null.
                if(p.hasPermission(Main.adminpermission)||p.isOp()){
                    // price sets the entry fee paid on each join, not the jackpot.
                    // Integer.parseInt needs a decimal integer, and other text throws
                    // NumberFormatException out of this method.
                    if (args[1].equalsIgnoreCase("price")) {
                        String run=args[0].toLowerCase();
                        if(!Main.lottery.containsKey(run)){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }

                        NewLottery l=Main.lottery.get(run);

                        if(l.getStart()==null) {
                            Integer pr = Integer.parseInt(args[2]);
                            l.setMoneyentrie(pr);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_price_admin.replace("%MONEY%", pr + "")));
                        }else{
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_error_admin_running));
                        }
                    } else if (args[1].equalsIgnoreCase("entries")) {
                        String run=args[0].toLowerCase();
                        if(!Main.lottery.containsKey(run)){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }

                        NewLottery l=Main.lottery.get(run);

                        if(l.getStart()==null) {

                            // This value caps how many times one player can enter. The enter
                            // branch compares the player's count against it with a strict
                            // less-than, so a value of 3 allows three entries.
                            Integer maxentries = Integer.parseInt(args[2]);
                            l.setMaxentries(maxentries);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_entries_admin.replace("%AMOUNT%", maxentries + "")));
                        }else{
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_error_admin_running));
                        }
                    }else if (args[1].equalsIgnoreCase("jackpot")) {
                        // The item jackpot is taken from the admin's hand. Any third argument
                        // other than "item" does nothing.
                        if(args[2].equalsIgnoreCase("item")) {
                            String run=args[0].toLowerCase();
                            if(!Main.lottery.containsKey(run)){
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                                return false;
                            }

                            NewLottery l=Main.lottery.get(run);

                            if(l.getStart()==null) {
                                // The held stack is copied, so the jackpot keeps its own stack,
                                // amount included. Setting the money price to -1 afterwards marks
                                // this lottery as an item jackpot for start, enter and info.
                                ItemStack is = new ItemStack(p.getItemInHand());
                                System.out.println(is);
                                l.setItemStack(is);
                                l.setMoneyprice(-1);
                                // The confirmation names the item by its display name when it has
                                // one, otherwise by its material type.
                                if (l.getItemStack().getItemMeta().getDisplayName()!= null) {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_winnings_item_admin.replace("%AMOUNT%",is.getAmount()+"").replace("%NAME%",is.getItemMeta().getDisplayName()+"")));

                                }else{
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_winnings_item_admin.replace("%AMOUNT%",is.getAmount()+"").replace("%NAME%",is.getType()+"")));
                                }
                            }else{
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_error_admin_running));
                            }
                        }
                    }else if (args[1].equalsIgnoreCase("percent")) {
                        String run=args[0].toLowerCase();
                        if(!Main.lottery.containsKey(run)){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }

                        NewLottery l=Main.lottery.get(run);
                        if(l.getStart()==null) {
                            // The admin types a whole percentage, which is stored as a fraction.
                            // Entering 25 stores 0.25, and the message shows 25.0 because a Double
                            // is concatenated.
                            Double per = Double.parseDouble(args[2]);
                            l.setPercent(per / 100);
                            Date date=new Date();
                            System.out.println(date.getHours());
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_percent_admin.replace("%PERCENT%", per + "")));
                        }else{
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_error_admin_running));

                        }

                    }
                }

            }else if (args.length==4) {

                // Four-argument admin settings: jackpot money and time.
                if(p.hasPermission(Main.adminpermission)||p.isOp()){
                    if(args[1].equalsIgnoreCase("jackpot")){
                        // Setting a money jackpot also clears the item, so the start check sees a
                        // valid money-only setup. The value replaces the current pot.
                        if(args[2].equalsIgnoreCase("money")) {
                            String run=args[0].toLowerCase();
                            if(!Main.lottery.containsKey(run)){
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                                return false;
                            }

                            NewLottery l=Main.lottery.get(run);

                            if(l.getStart() == null){
                                Integer price = Integer.parseInt(args[3]);
                                l.setMoneyprice(price);
                                l.setItemStack(null);
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_winnings_money_admin.replace("%MONEY%", price + "")));
                            }else{
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_error_admin_running));
                            }

                        }
                    }else   if (args[1].equalsIgnoreCase("time")) {
                        String run=args[0].toLowerCase();
                        if(!Main.lottery.containsKey(run)){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.message_error_admin_wrongname));
                            return false;
                        }

                        NewLottery l=Main.lottery.get(run);
                        // The duration is stored in milliseconds. 60000 ms is a minute, 3600000 a
                        // hour, and 24 of those a day. Example: "2 h" stores 7,200,000 and "3 d"
                        // stores 259,200,000. The long literals keep the product in long: 30 days
                        // is 2,592,000,000 ms, more than an int can hold.
                        if(l.getStart()==null) {
                            // The unit letters are checked separately and ignore case. A unit
                            // other than m, h or d changes nothing and sends no message.
                            if (args[3].equalsIgnoreCase("m")) {

                                int time = Integer.parseInt(args[2]);
                                l.setEnddate(60000L * time);

                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_time_minutes_admin.replace("%TIME%", time + "")));
                            }
                            if (args[3].equalsIgnoreCase("h")) {

                                int time = Integer.parseInt(args[2]);

                                l.setEnddate(3600000L * time);
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_time_hours_admin.replace("%TIME%", time + "")));
                            }
                            if (args[3].equalsIgnoreCase("d")) {

                                int time = Integer.parseInt(args[2]);

                                l.setEnddate(24 * 3600000L * time);
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.cmd_time_days_admin.replace("%TIME%", time + "")));
                            }
                        }
                        else{
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_error_admin_running));

                        }

                    }
                }
            }

        }

        // Every path that gets here, including successful commands and non-player senders, returns
        // false. Bukkit treats false as an unhandled command and shows the usage text registered
        // for the command.
        return false;
    }
}
