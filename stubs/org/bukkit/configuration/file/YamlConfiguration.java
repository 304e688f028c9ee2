// Stand-in of the Bukkit API's YamlConfiguration (not the real Bukkit): a YAML file read and written through SnakeYAML,
// with dotted paths, sections, and item stacks kept as maps marked "==".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration implements ConfigurationSection {

	private static final String ITEMSTACK = ItemStack.class.getName();

	private final Map<String, Object> map;

	private YamlConfiguration(Map<String, Object> map) {
		this.map = map;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		Object root = null;
		if (file.exists()) {
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				root = fromYaml(new Yaml().load(reader));
			} catch (IOException | YAMLException ex) {
				System.out.println("Cannot load " + file + ": " + ex);
			}
		}
		return new YamlConfiguration(root instanceof Map ? section(root) : new LinkedHashMap<>());
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		Files.write(file.toPath(), new Yaml(options).dump(toYaml(map)).getBytes(StandardCharsets.UTF_8));
	}

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				if (value == null) {
					return;
				}
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = section(section.get(keys[i]));
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new YamlConfiguration(section(value)) : null;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored in this stub, so only the top-level keys come back; Bukkit with
		// deep true also lists every nested path in dotted form.
		return new LinkedHashSet<>(map.keySet());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Object value) {
		return (Map<String, Object>) value;
	}

	// Keys become strings, as in Bukkit, and maps marked "==" become item stacks.
	private static Object fromYaml(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		Map<?, ?> yaml = (Map<?, ?>) value;
		if (ITEMSTACK.equals(yaml.get("=="))) {
			Object name = yaml.get("name");
			return new ItemStack(Material.valueOf(yaml.get("type").toString()), ((Number) yaml.get("amount")).intValue(),
					name == null ? null : name.toString());
		}
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : yaml.entrySet()) {
			result.put(String.valueOf(entry.getKey()), fromYaml(entry.getValue()));
		}
		return result;
	}

	/**
	 * Only the type, amount and display name survive a save and load in this stub, while Bukkit
	 * also keeps the rest of the item meta, such as lore and enchantments.
	 */
	private static Object toYaml(Object value) {
		if (value instanceof ItemStack) {
			ItemStack stack = (ItemStack) value;
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("==", ITEMSTACK);
			result.put("type", stack.getType().name());
			result.put("amount", stack.getAmount());
			if (stack.getItemMeta().getDisplayName() != null) {
				result.put("name", stack.getItemMeta().getDisplayName());
			}
			return result;
		}
		if (!(value instanceof Map)) {
			return value;
		}
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : section(value).entrySet()) {
			result.put(entry.getKey(), toYaml(entry.getValue()));
		}
		return result;
	}
}
