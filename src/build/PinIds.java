/*
 * Pins resource ids in two passes. The first scans each type folder under every res dir given
 * after the first two arguments, and maps keys spelled the way R.java spells them (type/field) to
 * the names the resource files use. The second reads R.java line by line and tracks the enclosing
 * class. For each int field whose key was collected, it writes a public entry with the field's
 * value in hex, and it leaves out fields without a key.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step: writes a values file of public ids so that aapt gives every resource that the
 * resource folders define the number that the committed R.java gives it.
 * Usage: java PinIds.java R.java out/values/public.xml resDir...
 */
public class PinIds {

	static final Pattern VALUE = Pattern.compile(
			"<(string-array|integer-array|string|color|dimen|style|attr|bool|integer|array|plurals|item)\\b([^>]*?)\\bname=\"([^\":]+)\"");
	static final Pattern ITEM_TYPE = Pattern.compile("type=\"([a-z]+)\"");
	static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");

	public static void main(String[] args) throws IOException {
		Map<String, String> defined = new LinkedHashMap<String, String>();
		for (int i = 2; i < args.length; i++) {
			File[] dirs = new File(args[i]).listFiles();
			if (dirs == null)
				continue;
			for (File dir : dirs) {
				// A folder such as drawable-hdpi or values-v21 becomes drawable or values by
				// cutting at the first hyphen.
				String type = dir.getName().replaceAll("-.*", "");
				File[] files = dir.listFiles();
				if (files == null)
					continue;
				for (File f : files) {
					// Non-XML files still register their name below, but they get empty text, so
					// no ids are scanned from them.
					String text = f.getName().endsWith(".xml")
							? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
					if (type.equals("values")) {
						Matcher m = VALUE.matcher(text);
						while (m.find()) {
							String t = m.group(1);
							// An item takes its type from its type attribute and is skipped if it
							// has none; both array kinds count as array.
							if (t.equals("item")) {
								Matcher it = ITEM_TYPE.matcher(m.group(2));
								if (!it.find())
									continue;
								t = it.group(1);
							} else if (t.endsWith("array")) {
								t = "array";
							}
							// R.java replaces dots with underscores, so Theme.Main is stored under
							// the key style/Theme_Main with Theme.Main as its name.
							defined.put(t + "/" + m.group(3).replace('.', '_'), m.group(3));
						}
					} else {
						// icon.9.png and icon.png both yield drawable/icon.
						defined.put(type + "/" + f.getName().replaceAll("(\\.9)?\\.[a-z]+$", ""),
								f.getName().replaceAll("(\\.9)?\\.[a-z]+$", ""));
					}
					Matcher id = NEW_ID.matcher(text);
					while (id.find())
						defined.put("id/" + id.group(1), id.group(1));
				}
			}
		}
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		String type = null;
		Pattern cls = Pattern.compile("public static final class (\\w+)");
		Pattern field = Pattern.compile("public static final int (\\w+)=(-?\\d+);");
		for (String line : Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.UTF_8)) {
			Matcher c = cls.matcher(line);
			if (c.find()) {
				type = c.group(1);
				continue;
			}
			Matcher f = field.matcher(line);
			// Lines before the first class are skipped, and so is the styleable class, whose ints
			// are array indexes rather than ids.
			if (type == null || type.equals("styleable") || !f.find())
				continue;
			String name = defined.get(type + "/" + f.group(1));
			if (name == null)
				continue;
			if (type.equals("id"))
				out.append("\t<item type=\"id\" name=\"").append(name).append("\"/>\n");
			// For example, 2131165184 is written as 0x7f070000.
			out.append("\t<public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"0x")
					.append(Integer.toHexString(Integer.parseInt(f.group(2)))).append("\"/>\n");
		}
		out.append("</resources>\n");
		File target = new File(args[1]);
		target.getParentFile().mkdirs();
		Files.write(target.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
	}
}
