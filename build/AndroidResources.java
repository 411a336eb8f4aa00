// Build step run by maven-antrun in generate-sources (see pom.xml), in place of the Android Gradle plugin:
// jetifies the AARs built against android.support, unpacks every AAR's classes into target/classes,
// links all resources with Debian's aapt into R classes and a resource apk, and tells Robolectric where they are.
// aapt v1 links against API 29, which lacks android:attr/lStar (androidx core 1.7+): that one styleable entry
// is dropped and its index in R points at the library's own lStar attribute.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AndroidResources {
    /**
     * Given to aapt with -I, so android: references resolve against it; it is linked against, not
     * copied into the output.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Colon-separated seed for --extra-packages; main appends each AAR's manifest package, and
     * aapt writes one R class per listed package.
     */
    static final String OWN_PACKAGES = "com.weldavel.basecore:com.weldavel.log";

    /**
     * Expects target/aars to exist: listFiles returns null for a missing directory, and the sort
     * then throws NullPointerException. Every AAR is unpacked and fixed before aapt runs, and
     * R.java is patched only after aapt succeeds.
     */
    public static void main(String[] args) throws Exception {
        Path target = Path.of("target").toAbsolutePath();
        Path classes = target.resolve("classes");
        // aapt gives the leftmost -S directory priority, so src/main/res overrides same-named
        // resources from AARs appended later; --auto-add-overlay lets those later directories add
        // resources the first lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"));
        StringBuilder packages = new StringBuilder(OWN_PACKAGES);
        Processor jetifier = null;
        File[] aars = target.resolve("aars").toFile().listFiles();
        // listFiles order is unspecified; sorting fixes the order of the -S arguments, of the
        // extra packages and of class files that overwrite one another.
        java.util.Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            if (name.startsWith("refresh-")) {
                // Created once and reused; the jetifier config is loaded only if a matching AAR
                // exists.
                if (jetifier == null) {
                    jetifier = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false,
                            false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
                }
                File out = target.resolve("jetified").resolve(aar.getName()).toFile();
                out.getParentFile().mkdirs();
                jetifier.transform2(Set.of(new FileMapping(aar, out)), true, false);
                // Reassigning aar makes the rest of the loop unpack the jetified copy, while name
                // still comes from the original file.
                aar = out;
            }
            Path dir = target.resolve("aar").resolve(name);
            unzip(aar, dir);
            // All jars share one classes directory with REPLACE_EXISTING, so for a duplicate entry
            // the jar unpacked later wins.
            for (Path jar : jars(dir)) {
                unzip(jar.toFile(), classes);
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // Rewrites the unpacked value files in place, so this must run before the
                // directory is handed to aapt.
                fixRes(res);
                command.add("-S");
                command.add(res.toString());
            }
            // Only the first package attribute counts; a manifest without one adds no package, so
            // aapt writes no R class for that AAR.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) {
                packages.append(':').append(m.group(1));
            }
        }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        Path apk = target.resolve("resources.ap_");
        command.addAll(List.of("-J", r.toString(), "-F", apk.toString(), "--extra-packages", packages.toString()));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the build and
        // reports the full command line.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }
        try (Stream<Path> files = Files.walk(r)) {
            for (Path java : (Iterable<Path>) files.filter(p -> p.endsWith("R.java"))::iterator) {
                String text = Files.readString(java);
                // Every R.java under -J is rewritten, even when the pattern is absent. Example:
                // "public static final int ColorStateListItem_lStar = 3;" gains a second field,
                // ColorStateListItem_android_lStar, on the same line with the same value 3.
                Files.writeString(java, text.replaceFirst("(public static final int ColorStateListItem_lStar = \\d+;)",
                        "$1 public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;"));
            }
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Path.of("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + apk + "\n");
    }

    /**
     * Returns classes.jar first, then each .jar under libs in listing order; the list is empty
     * when the AAR has neither.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    static void unzip(File zip, Path into) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Parent directories are created for each file below, so directory entries are not
                // needed; META-INF content never reaches the output.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                Path out = into.resolve(entry.getName()).normalize();
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** aapt v1 reads no aapt2 shorthand {@code <id name="x"/>}: write it as {@code <item type="id" .../>}. */
    static void fixRes(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            // Only XML files directly inside a folder whose name starts with values, such as
            // values-v21; other resource types are untouched.
            for (Path xml : (Iterable<Path>) files.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(xml, StandardCharsets.UTF_8);
                // Plain text replacement: only that exact self-closing lStar form is removed, and
                // every "<id " and "</id>" in the file changes.
                String fixed = text.replace("<id ", "<item type=\"id\" ").replace("</id>", "</item>")
                        .replace("<attr name=\"android:lStar\"/>", "");
                if (!fixed.equals(text)) {
                    Files.writeString(xml, fixed, StandardCharsets.UTF_8);
                }
            }
        }
    }
}
