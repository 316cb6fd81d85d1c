/*
 * Reads two classpath listings and keeps only their .aar entries. Each archive is unpacked under
 * target/aars, and the jars inside are merged into classes for runtime archives or into
 * test-classes for archives that appear only on the test list. Runtime archives also have their
 * values files patched and their res folders gathered, and the manifest package is recorded when
 * the archive's R.txt is not empty. One aapt run then links everything, and a non-zero exit fails
 * the build.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin in generate-sources (Maven has no AAR support):
 * unpacks the AARs that dependency:build-classpath listed, puts their classes into the
 * class output folders and links the app's resources with Debian's aapt into R sources
 * and a resource package that Robolectric loads.
 *
 * Arguments: runtime-aar-list test-aar-list target-dir framework-res.apk
 */
public class AndroidPrep {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches self-closing <id name="..."/> tags, with optional whitespace before the slash; group
     * 1 holds the name.
     */
    private static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws Exception {
        List<String> runtime = readList(Paths.get(args[0]));
        List<String> test = readList(Paths.get(args[1]));
        Path target = Paths.get(args[2]);
        String frameworkRes = args[3];
        Path aarRoot = target.resolve("aars");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // Runtime archives are handled in list order, so a later jar's class overwrites an earlier
        // one of the same name, and the -S folders reach aapt in that same order.
        for (String aar : runtime) {
            Path dir = unpack(aar, aarRoot);
            copyClasses(dir, classes);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixIdTags(res);
                resDirs.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only archives with a non-empty R.txt contribute a package, so aapt writes extra R
            // classes just for those.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = PACKAGE.matcher(read(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        for (String aar : test) {
            // Archives already handled in the runtime loop are skipped here.
            if (!runtime.contains(aar)) {
                copyClasses(unpack(aar, aarRoot), testClasses);
            }
        }
        // The LinkedHashSet keeps packages in first-seen order and ignores this one if an archive
        // already declared it.
        packages.add("com.zenvetia.imageprocess");

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m writes R sources into package folders under -J, and --auto-add-overlay lets later -S
        // folders add resources missing from src/main/res. The relative src/main paths resolve
        // against the working directory.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        if (Files.isDirectory(Paths.get("src/main/assets"))) {
            cmd.add("-A");
            cmd.add("src/main/assets");
        }
        // For example, {a.b, com.zenvetia.imageprocess} is passed as
        // a.b:com.zenvetia.imageprocess.
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    private static List<String> readList(Path file) throws IOException {
        List<String> list = new ArrayList<>();
        // The file holds one line split on the platform path separator. Jars and other non-.aar
        // entries are dropped, and an empty file yields an empty list.
        for (String s : read(file).trim().split(File.pathSeparator)) {
            if (s.endsWith(".aar")) {
                list.add(s);
            }
        }
        return list;
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static Path unpack(String aar, Path root) throws IOException {
        // For example, /x/core-1.0.aar unpacks to aars/core-1.0. A folder that already exists is
        // returned as is, without being refreshed.
        Path dir = root.resolve(new File(aar).getName().replaceAll("\\.aar$", ""));
        if (Files.isDirectory(dir)) {
            return dir;
        }
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        return dir;
    }

    private static void copyClasses(Path aarDir, Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) {
            jars.add(aarDir.resolve("classes.jar"));
        }
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    Path f = out.resolve(e.getName()).normalize();
                    Files.createDirectories(f.getParent());
                    // Files.copy reads only to the end of the current entry, and the stream must
                    // stay open for the next getNextEntry.
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Debian's aapt wants item tags for ids in values files. */
    private static void fixIdTags(Path res) throws IOException {
        // Walks only .xml files whose parent folder name starts with values, turning <id
        // name="x"/> into <item type="id" name="x"/>. Files with nothing to change are not
        // rewritten.
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.getParent().getFileName().toString()
                    .startsWith("values") && x.toString().endsWith(".xml"))::iterator) {
                String text = read(f);
                String fixed = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) {
                    Files.write(f, fixed.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }
}
