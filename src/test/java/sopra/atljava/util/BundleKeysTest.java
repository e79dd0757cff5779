package sopra.atljava.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Checks the resource bundles against the keys that the sources read. A key missing from its
 * bundle shows up as the bare key on screen, since Res.getIntl falls back to the key.
 */
class BundleKeysTest {

	/** Bundle base name, as given to Res, and the patterns whose first group is a key read from it. */
	private static final Map<String, String[]> READS = Map.of(
		"Ihm", new String[] {
			"getIntl\\(\\s*(?:sopra\\.iui\\.)?(?:IUI\\.ihmBundle|msg|\"Ihm\")\\s*,\\s*\"([^\"]+)\"",
			"String (RSA_\\w*WITH_\\w+)\\s*=\\s*\"" },
		"SSL", new String[] {
			"getIntl\\(\\s*\"SSL\"\\s*,\\s*\"([^\"]+)\"",
			"getLog\\(\\)\\s*\\.\\s*add\\w+\\(\\s*\"([^\"]+)\"",
			"new APChoice\\([^;]*?\"(\\w+)\"\\)" },
		"ASN", new String[] { "getIntl\\(\\s*\"ASN\"\\s*,\\s*\"([^\"]+)\"" },
		"Security", new String[] { "getIntl\\(\\s*(?:CertificateContainer\\.)?secBundle\\s*,\\s*\"([^\"]+)\"" },
		"Parms", new String[] { "getIntl\\(\\s*\"Parms\"\\s*,\\s*\"([^\"]+)\"" },
		"Net", new String[] { "getIntl\\(\\s*\"Net(?:@|\"\\s*,\\s*\")(\\w+)\"" },
		"X509", new String[] { "X509Log\\s*\\.\\s*\\w+\\(\\s*\"([^\"]+)\"" },
		"com/quavovel/intl/GuiUtil", new String[] { "RES\\s*\\+\\s*\"([^\"]+)\"" });

	/** Keys built as monitor profile ("", "CFT" or "Pel") + stem. */
	private static final Pattern PROFILE_STEM = Pattern.compile(
		"getIntl\\(\\s*(?:IUI\\.ihmBundle|msg)\\s*,\\s*(?:\"\"\\s*\\+\\s*)?(?:profile|monProfile)\\s*\\+\\s*\"([^\"]+)\"");

	private static String sources() throws IOException {
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			List<Path> javaFiles = files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
			StringBuilder all = new StringBuilder();
			for (Path p : javaFiles)
				all.append(new String(Files.readAllBytes(p), "UTF-8")).append('\n');
			return all.toString();
		}
	}

	private static List<String> keys(String text, Pattern pattern) {
		List<String> keys = new ArrayList<>();
		Matcher m = pattern.matcher(text);
		while (m.find())
			keys.add(m.group(1));
		return keys;
	}

	@Test
	void everyKeyReadIsInItsBundle() throws IOException {
		String text = sources();
		Set<String> missing = new TreeSet<>();
		READS.forEach((base, patterns) -> {
			ResourceBundle bundle = ResourceBundle.getBundle(base);
			for (String pattern : patterns)
				for (String key : keys(text, Pattern.compile(pattern)))
					if (!bundle.containsKey(key))
						missing.add(base + ": " + key);
		});
		ResourceBundle ihm = ResourceBundle.getBundle("Ihm");
		for (String stem : keys(text, PROFILE_STEM))
			for (String profile : new String[] { "", "CFT", "Pel" })
				if (!ihm.containsKey(profile + stem))
					missing.add("Ihm: " + profile + stem);
		assertEquals(Collections.emptySet(), missing);
	}

	@Test
	void placeholdersAreFilledByMessageFormat() {
		Object[] args = { "a", "b", "c", "d", "e" };
		List<String> unfilled = new ArrayList<>();
		for (String base : READS.keySet()) {
			ResourceBundle bundle = ResourceBundle.getBundle(base);
			for (String key : bundle.keySet()) {
				String value = bundle.getString(key);
				// A lone quote or a broken brace leaves a placeholder unformatted or throws.
				if (value.indexOf('{') >= 0 && MessageFormat.format(value, args).indexOf('{') >= 0)
					unfilled.add(base + ": " + key);
			}
		}
		assertEquals(Collections.emptyList(), unfilled);
	}
}
