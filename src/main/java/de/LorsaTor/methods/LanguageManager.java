/*
 * Fills every Language field from YAML files in plugins/LorsaTor/language. The constructor always
 * loads en_EN.yml as the default configuration. It also loads the configured file as a user
 * configuration unless that file's name matches the default, ignoring case. loadLanguage must then
 * be called to copy the texts into Language. When a user configuration exists, each key is looked
 * up only there and never falls back to en_EN.yml. A key that is missing or empty becomes "MISSING
 * TRANSLATION: " plus the key.
 */
package de.LorsaTor.methods;

import de.LorsaTor.main.Language;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageManager {

	private File defaultLanguage;
	/**
	 * Stays null when the configured name is the default.
	 */
	private File userLangugage;

	private YamlConfiguration defaultConfiguration;
	/**
	 * Null exactly when the configured name equals the default. getTranslationForIdentifier uses
	 * that null to pick which configuration to read.
	 */
	private YamlConfiguration userConfiguration;

	/**
	 * Used both as the default file's name and as the value the configured name is compared with.
	 */
	private final String DEFAULT_LANGUAGE_FILENAME = "en_EN.yml";

	public LanguageManager(String filename) {

		this.defaultLanguage = new File("plugins//LorsaTor//language//" + DEFAULT_LANGUAGE_FILENAME);
		// A file that does not exist loads as an empty configuration, so every key then resolves
		// to the missing-translation text.
		this.defaultConfiguration = YamlConfiguration.loadConfiguration(defaultLanguage);

		// Case is ignored, so a configured "EN_en.yml" also counts as the default and leaves the
		// user fields null.
		if (filename.equalsIgnoreCase(DEFAULT_LANGUAGE_FILENAME)) {
			return;
		}

		// The configured name is appended to the language folder path as given.
		this.userLangugage = new File("plugins//LorsaTor//language//" + filename);
		this.userConfiguration = YamlConfiguration.loadConfiguration(userLangugage);

	}

	public void loadLanguage() {

		// Each identifier must equal both the YAML key and the Language field it fills. Calling
		// this again re-reads the configurations already held in memory, not the files on disk.
		Language.cmd_lottery_enter = getTranslationForIdentifier("cmd_lottery_enter");
		Language.cmd_lottery_info = getTranslationForIdentifier("cmd_lottery_info");
		Language.cmd_lottery_list = getTranslationForIdentifier("cmd_lottery_list");
		Language.cmd_lottery_admin_list = getTranslationForIdentifier("cmd_lottery_admin_list");
		Language.cmd_lottery_admin_create = getTranslationForIdentifier("cmd_lottery_admin_create");
		Language.cmd_lottery_admin_delete = getTranslationForIdentifier("cmd_lottery_admin_delete");
		Language.cmd_lottery_admin_restart = getTranslationForIdentifier("cmd_lottery_admin_restart");
		Language.cmd_lottery_admin_start = getTranslationForIdentifier("cmd_lottery_admin_start");
		Language.cmd_lottery_admin_stop = getTranslationForIdentifier("cmd_lottery_admin_stop");
		Language.cmd_lottery_admin_safe = getTranslationForIdentifier("cmd_lottery_admin_safe");
		Language.cmd_lottery_admin_autorestart = getTranslationForIdentifier("cmd_lottery_admin_autorestart");
		Language.cmd_lottery_admin_winnings = getTranslationForIdentifier("cmd_lottery_admin_winnings");
		Language.cmd_lottery_admin_price = getTranslationForIdentifier("cmd_lottery_admin_price");
		Language.cmd_lottery_admin_percent = getTranslationForIdentifier("cmd_lottery_admin_percent");
		Language.cmd_lottery_admin_entries = getTranslationForIdentifier("cmd_lottery_admin_entries");
		Language.cmd_lottery_admin_time = getTranslationForIdentifier("cmd_lottery_admin_time");
		Language.cmd_lottery_admin_help = getTranslationForIdentifier("cmd_lottery_admin_help");

		Language.cmd_create_admin = getTranslationForIdentifier("cmd_create_admin");
		Language.cmd_delete_admin = getTranslationForIdentifier("cmd_delete_admin");
		Language.cmd_restart_admin = getTranslationForIdentifier("cmd_restart_admin");
		Language.cmd_start_admin = getTranslationForIdentifier("cmd_start_admin");
		Language.cmd_start_admin_nomax = getTranslationForIdentifier("cmd_start_admin_nomax");
		Language.cmd_start_admin_notime = getTranslationForIdentifier("cmd_start_admin_notime");
		Language.cmd_start_admin_nopercentage = getTranslationForIdentifier("cmd_start_admin_nopercentage");
		Language.cmd_start_admin_noprice = getTranslationForIdentifier("cmd_start_admin_noprice");
		Language.cmd_start_admin_nowinning = getTranslationForIdentifier("cmd_start_admin_nowinning");
		Language.cmd_stop_admin = getTranslationForIdentifier("cmd_stop_admin");
		Language.cmd_safe_admin = getTranslationForIdentifier("cmd_safe_admin");
		Language.cmd_price_admin = getTranslationForIdentifier("cmd_price_admin");
		Language.cmd_entries_admin = getTranslationForIdentifier("cmd_entries_admin");
		Language.cmd_winnings_item_admin = getTranslationForIdentifier("cmd_winnings_item_admin");
		Language.cmd_winnings_money_admin = getTranslationForIdentifier("cmd_winnings_money_admin");
		Language.cmd_percent_admin = getTranslationForIdentifier("cmd_percent_admin");
		Language.cmd_time_minutes_admin = getTranslationForIdentifier("cmd_time_minutes_admin");
		Language.cmd_time_hours_admin = getTranslationForIdentifier("cmd_time_hours_admin");
		Language.cmd_time_days_admin = getTranslationForIdentifier("cmd_time_days_admin");
		Language.cmd_autorestart_admin = getTranslationForIdentifier("cmd_autorestart_admin");

		// message_error_notenoughmoney is assigned further down in this group than where it is
		// declared in Language; the order of assignment does not matter because each line sets a
		// separate field.
		Language.message_join = getTranslationForIdentifier("message_join");
		Language.message_join_running = getTranslationForIdentifier("message_join_running");
		Language.message_join_error = getTranslationForIdentifier("message_join_error");
		Language.message_info_ending_days = getTranslationForIdentifier("message_info_ending_days");
		Language.message_info_ending_hours = getTranslationForIdentifier("message_info_ending_hours");
		Language.message_info_ending_minutes = getTranslationForIdentifier("message_info_ending_minutes");
		Language.message_info_ending_underminutes = getTranslationForIdentifier("message_info_ending_underminutes");
		Language.message_info_entrymoney = getTranslationForIdentifier("message_info_entrymoney");
		Language.message_info_winning_money = getTranslationForIdentifier("message_info_winning_money");
		Language.message_info_winning_item = getTranslationForIdentifier("message_info_winning_item");
		Language.message_info_percentage = getTranslationForIdentifier("message_info_percentage");
		Language.message_info_maxentries = getTranslationForIdentifier("message_info_maxentries");
		Language.message_info_enrtries = getTranslationForIdentifier("message_info_enrtries");
		Language.message_info_admin_ending = getTranslationForIdentifier("message_info_admin_ending");
		Language.message_info_admin_winning_item = getTranslationForIdentifier("message_info_admin_winning_item");
		Language.message_info_admin_autorestart = getTranslationForIdentifier("message_info_admin_autorestart");
		Language.message_error_norunning = getTranslationForIdentifier("message_error_norunning");
		Language.message_error_notenoughmoney = getTranslationForIdentifier("message_error_notenoughmoney");
		Language.message_error_admin_running = getTranslationForIdentifier("message_error_admin_running");
		Language.message_error_admin_wrongname = getTranslationForIdentifier("message_error_admin_wrongname");
		Language.message_winnig_player  = getTranslationForIdentifier("message_winnig_player"); 
		Language.message_winning_noplayer = getTranslationForIdentifier("message_winning_noplayer"); 
		Language.message_lottery_start = getTranslationForIdentifier("message_lottery_start");
		Language.message_lottery_winner = getTranslationForIdentifier("message_lottery_winner");

	}

	private String getTranslationForIdentifier(String identifier) {

		// Returned unchanged when the selected configuration yields no usable text. For
		// "message_join" this gives "MISSING TRANSLATION: message_join".
		String translation = "MISSING TRANSLATION: " + identifier;

		// The default file is consulted only when no user configuration was loaded.
		if (userConfiguration == null) {

			String tempTranslation = defaultConfiguration.getString(identifier);
			if (validateTranslation(tempTranslation)) {

				translation = tempTranslation;

			}

			return translation;

		}

		// A key absent from the user file is not looked up in en_EN.yml. If de_DE.yml lacks
		// "message_join", the result is the missing-translation text even when en_EN.yml has it.
		String tempTranslation = userConfiguration.getString(identifier);
		if (validateTranslation(tempTranslation)) {

			translation = tempTranslation;

		}

		return translation;

	}

	private boolean validateTranslation(String translation) {

		// Rejects null and the empty string only. A single space has length 1 and passes, so it is
		// used as the text.
		if (translation == null) {
			return false;
		}
		if (translation.length() < 1) {
			return false;
		}

		return true;

	}

}
