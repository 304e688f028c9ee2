/*
 * Holds one lottery's settings and ticket counts and draws a weighted winner, like Lottery, and
 * adds an auto-restart option and a saved starting money prize. The constructor taking a Lottery
 * copies that object's settings, winner and ticket map, while startmoneyprice and autorestart keep
 * their defaults. start saves moneyprice into startmoneyprice, and restart puts it back after each
 * draw and calls ConfigManager.restartLottery. getWinner pays or records the winner, cancels
 * Main.taskid, restarts, and with autorestart schedules a new start.
 */
package de.LorsaTor.objects;

import de.LorsaTor.main.Language;
import de.LorsaTor.main.Main;
import de.LorsaTor.methods.ConfigManager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NewLottery {

    String name;
    boolean item = false;
    ItemStack itemStack = null;
    /**
     * Copy of moneyprice taken in start, restored by restart so each round begins with the same
     * money prize.
     */
    double startmoneyprice = -1;
    double moneyprice = -1;
    double moneyentrie = -1;
    double percent = -1;
    HashMap<UUID, Integer> entries = new HashMap<>();
    long enddate = -1;
    int maxentries = -1;
    Timestamp start = null;
    UUID lastwinner = null;
    boolean autorestart = false;

    public NewLottery(String name){
        this.name = name;
    }

    public NewLottery(Lottery oldLottery){
        this.name = oldLottery.getName();
        this.item = oldLottery.isItem();
        this.itemStack = oldLottery.getItemStack();
        this.moneyprice = oldLottery.getMoneyprice();
        this.moneyentrie = oldLottery.getMoneyentrie();
        this.percent = oldLottery.getPercent();
        // The map object itself is taken over, so both lotteries then refer to the same ticket
        // map.
        this.entries = oldLottery.getEntries();
        this.enddate = oldLottery.getEnddate();
        this.maxentries = oldLottery.getMaxentries();
        this.enddate = oldLottery.getEnddate();
        this.start = oldLottery.getStart();
        this.lastwinner = oldLottery.getLastwinner();
    }

    public void setItemStack(ItemStack itemStack) {
        this.item = true;
        this.itemStack = itemStack;
    }

    public void setMoneyprice(double moneyprice) {
        this.item = false;
        this.moneyprice = moneyprice;
    }

    public void setMoneyentrie(double moneyentrie) {
        this.moneyentrie = moneyentrie;
    }

    public void setEnddate(long enddate) {
        this.enddate = enddate;
    }

    public void start(){
        // This snapshot must be taken before the round runs, because restart later copies it back
        // into moneyprice.
        startmoneyprice = moneyprice;
        Date date = new Date();
        start = new Timestamp(date.getTime());


        Main.countdown();

        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Language.message_lottery_start).replace("%NAME%", getName()));
    }

    public void setAutorestart(boolean autorestart) {
        this.autorestart = autorestart;
    }

    public boolean isAutorestart() {
        return autorestart;
    }

    public boolean isItem() {
        return item;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setMaxentries(int maxentries) {
        this.maxentries = maxentries;
    }

    public int getMaxentries() {
        return maxentries;
    }

    public void setLastwinner(UUID lastwinner) {
        this.lastwinner = lastwinner;
    }

    public void resetLastwinner(){
        this.lastwinner = null;
    }

    public UUID getLastwinner(){
        return lastwinner;
    }

    /**
     * Passes the lower-cased name to ConfigManager, then clears tickets, restores the money prize
     * and clears the start time; lastwinner is kept.
     */
    public void restart(){
        ConfigManager.restartLottery(name.toLowerCase());
        entries.clear();
        moneyprice = startmoneyprice;
        start = null;
    }

    public void addEntrie(UUID uuid){
        if(entries.containsKey(uuid))
            entries.replace(uuid, entries.get(uuid)+1);
        else
            entries.put(uuid, 1);
    }

    public int getEntrie(UUID uuid){
        System.out.println(entries);
        if(entries.containsKey(uuid))
            return entries.get(uuid);
        return 0;
    }

    /**
     * Builds one list element per ticket, so {A=3, B=1} gives four elements and A wins with chance
     * 3/4.
     */
    public void getWinner() {
        if (entries.size() > 0) {
            List<UUID> uuids = new ArrayList<>();
            for (UUID uuid : entries.keySet())
                for (int i = 1; i <= entries.get(uuid); i++)
                    uuids.add(uuid);
            Random random = new Random();
            int number = random.nextInt(uuids.size());

            // The player is resolved before the broadcast so %PLAYER% can be filled with their
            // name.
            OfflinePlayer player = Bukkit.getOfflinePlayer(uuids.get(number));
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Language.message_lottery_winner).replace("%NAME%", getName()).replace("%PLAYER%", player.getName()));
            if(player.isOnline()){
                ((Player)player).sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_winnig_player).replace("%NAME%", getName()));
                // The sound is skipped when Main.legacy is set.
                if(!Main.legacy)
                    ((Player)player).playSound(((Player)player).getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 3F/*Volume*/, 5F/*Pitch*/);
                // Money is chosen for any price above -1, so a price of 0 still goes through
                // depositPlayer; otherwise the item is given.
                if(getMoneyprice() > -1)
                    Main.economy.depositPlayer(player, getMoneyprice());
                else
                    for (ItemStack rest : ((Player)player).getInventory().addItem(getItemStack()).values())
                        ((Player)player).getWorld().dropItemNaturally(((Player)player).getLocation(), rest);
            }else{
                // An offline winner gets no prize here; only their UUID is kept for getLastwinner.
                setLastwinner(player.getUniqueId());
            }
        } else {
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Language.message_winning_noplayer));
        }
        Bukkit.getScheduler().cancelTask(Main.taskid);
        restart();
        // With autorestart the next round starts 200 ticks later, about ten seconds at Bukkit's
        // normal 20 ticks per second, after restart has already cleared this one.
        if(autorestart){
            Bukkit.getScheduler().runTaskLater(Main.getMain(), new Runnable() {
                @Override
                public void run() {
                    start();
                }
            },200);
        }
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public double getMoneyentrie() {
        return moneyentrie;
    }

    public double getMoneyprice() {
        return moneyprice;
    }

    public double getStartmoneyprice(){
        return startmoneyprice;
    }

    /**
     * Lets the saved starting prize be set directly, so the value restart puts back can be given
     * without calling start.
     */
    public void setStartmoneyprice(double startmoneyprice) {
        this.startmoneyprice = startmoneyprice;
    }

    public HashMap<UUID, Integer> getEntries() {
        return entries;
    }

    public Timestamp getStart() {
        return start;
    }

    public long getEnddate() {
        return enddate;
    }

    /**
     * Replaces the map reference instead of copying its contents.
     */
    public void setEntries(HashMap<UUID, Integer> entries) {
        this.entries = entries;
    }

    public void setStart(Timestamp start) {
        this.start = start;
    }

    public String getName() {
        return name;
    }
}
