/*
 * Prepares Android library archives for a build that uses the older aapt tool, then runs aapt once
 * and edits what it produces. The order of steps matters because state is shared.
 * loadFrameworkAttrs fills frameworkAttrs before any XML is patched. patchValues records each
 * android attribute it removes from a declare-styleable in droppedStyleableAttrs. After aapt has
 * written the R files, putBackStyleableAttrs adds those attributes back using ids read from
 * android-all.jar. Last, each R file is either kept in generated-sources/r or moved to r-libs.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources: `java src/build/AndroidRes.java <basedir> <android-all.jar>`.
 * Unpacks the AARs that copy-dependencies put under target/aar/{main,all}, extracts their classes into
 * target/classes (test-only AARs into target/test-classes), patches copies of their resources for
 * Debian's aapt 1, and runs aapt to make R.java (target/generated-sources/r and r-libs) and
 * target/resources.ap_.
 */
public class AndroidRes {
    /**
     * aapt uses this framework package both as its -I include and as the dump that fills
     * frameworkAttrs. That way the attributes kept in the XML match the ones aapt can resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Both are set once at the start of main: base is the absolute form of the first argument and
     * target is its target folder.
     */
    static Path base, target;
    /**
     * Holds the attribute names found in the framework dump; patchValues and
     * dropUnknownAndroidAttrs keep only names in this set, so it must be filled before patchRes
     * runs.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /** styleable name -> android attrs dropped from it (put back into every R after aapt). */
    static Map<String, Set<String>> droppedStyleableAttrs = new TreeMap<>();

    /**
     * Each patch must finish before aapt runs, and the R rewrite edits aapt's output, so it must
     * come after aapt. A non-zero aapt exit throws IllegalStateException.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // The android-all.jar path is optional; without it androidAttrIds returns an empty map and
        // no dropped attribute is put back.
        String androidAll = args.length > 1 ? args[1] : null;
        // Further arguments: packages of the app's own libraries whose code reads R from their own package.
        List<String> ownPackages = Arrays.asList(args).subList(Math.min(2, args.length), args.length);
        loadFrameworkAttrs();
        Path work = target.resolve("aar-unpacked");
        // The unpack folder is cleared on each run, so files from archives that are no longer
        // present cannot remain. Patching later rewrites these unpacked copies, never the archives
        // themselves.
        deleteTree(work);
        Files.createDirectories(work);
        Set<String> mainAars = listAars(target.resolve("aar/main"));
        Set<String> allAars = listAars(target.resolve("aar/all"));
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Only archives listed in aar/all are visited. If the same file name is also in aar/main,
        // it is unpacked from there and its classes go to classes; otherwise they go to
        // test-classes.
        for (String aar : allAars) {
            boolean main = mainAars.contains(aar);
            Path src = target.resolve(main ? "aar/main" : "aar/all").resolve(aar);
            // Only a trailing .aar is removed, so foo-1.0.aar unpacks into aar-unpacked/foo-1.0.
            Path dir = work.resolve(aar.replaceAll("\\.aar$", ""));
            unzip(src, dir);
            Path classesOut = target.resolve(main ? "classes" : "test-classes");
            Path classesJar = dir.resolve("classes.jar");
            // Classes from all archives are merged into one folder. Archives are taken in sorted
            // name order, and a later file with the same path replaces an earlier one.
            if (Files.exists(classesJar)) unzipClasses(classesJar, classesOut);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                        unzipClasses(j, classesOut);
                }
            }
            Path res = dir.resolve("res");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // An archive's package becomes an extra aapt package only if its manifest names a
            // package and the archive contains R.txt.
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) packages.add(pkg);
            if (Files.isDirectory(res)) {
                // patchRes may delete whole qualifier folders and rewrites files in place, so it
                // has to finish before the folder is added to the aapt command.
                patchRes(res);
                resDirs.add(res);
            }
        }
        Path rOut = target.resolve("generated-sources/r");
        Path rLibs = target.resolve("generated-sources/r-libs");
        // Both output trees are emptied first, because the loop after aapt walks rOut for every
        // R.java and would otherwise pick up stale files.
        deleteTree(rOut);
        deleteTree(rLibs);
        Files.createDirectories(rOut);
        Files.createDirectories(rLibs);
        // The app's own res is the first -S, followed by each library res folder in archive name
        // order. --auto-add-overlay lets the overlay folders add new resource names.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-J", rOut.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        packages.addAll(ownPackages);
        // The app's package is removed because aapt already writes that R as its main output.
        packages.remove(manifestPackage(base.resolve("src/main/AndroidManifest.xml")));
        // Packages are joined with colons; for example, a.b and c.d become a.b:c.d.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Integer lStarLike = null;
        // The ids are only loaded when some attribute was dropped while patching.
        Map<String, Integer> androidIds = androidAttrIds(androidAll);
        String appPkg = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        try (Stream<Path> s = Files.walk(rOut)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String text = Files.readString(r);
                text = text.replaceAll("(?s)/\\*\\*.*?\\*/\\s*", "");
                text = putBackStyleableAttrs(text, androidIds);
                String rel = rOut.relativize(r).toString();
                // An R file stays in rOut only if its relative path matches the app package or one
                // of ownPackages. For example, package a.b maps to a/b/R.java.
                boolean app = rel.equals(appPkg.replace('.', '/') + "/R.java")
                        || ownPackages.stream().anyMatch(o -> rel.equals(o.replace('.', '/') + "/R.java"));
                Path dest = (app ? rOut : rLibs).resolve(rel);
                Files.createDirectories(dest.getParent());
                Files.writeString(dest, text);
                // The rOut copy of a library R is deleted, so it exists only under r-libs. App R
                // files were simply overwritten in place.
                if (!app) Files.delete(r);
            }
        }
    }

    /**
     * Returns sorted file names, not paths. A missing folder gives an empty set, so an absent
     * aar/main or aar/all is not an error.
     */
    static Set<String> listAars(Path dir) throws IOException {
        Set<String> out = new TreeSet<>();
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> s = Files.list(dir)) {
            s.filter(p -> p.toString().endsWith(".aar")).forEach(p -> out.add(p.getFileName().toString()));
        }
        return out;
    }

    /**
     * Reads aapt's dump line by line and keeps attribute names whose id starts with 0x0101, as the
     * pattern requires. Error output is merged into the same stream, where its lines just fail to
     * match.
     */
    static void loadFrameworkAttrs() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = attr.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    /**
     * Loads android.R$attr from the jar alone (the class loader has no parent) without
     * initializing it, and maps each public field name to its int value.
     */
    static Map<String, Integer> androidAttrIds(String androidAll) throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        if (androidAll == null || droppedStyleableAttrs.isEmpty()) return ids;
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            Class<?> c = Class.forName("android.R$attr", false, cl);
            for (Field f : c.getFields()) ids.put(f.getName(), f.getInt(null));
        }
        return ids;
    }

    /** Inserts each dropped android attr into its styleable array in sorted position and renumbers. */
    static String putBackStyleableAttrs(String text, Map<String, Integer> ids) {
        // Each insertion changes the array text, so the array pattern is matched again for every
        // attribute rather than once per styleable.
        for (Map.Entry<String, Set<String>> e : droppedStyleableAttrs.entrySet()) {
            String name = e.getKey();
            for (String attr : e.getValue()) {
                Integer id = ids.get(attr);
                // An attribute with no id in android-all.jar gets no array entry and no index
                // constant.
                if (id == null) continue;
                Pattern arr = Pattern.compile("public static final int\\[\\] " + Pattern.quote(name) + "\\s*=\\s*\\{([^}]*)\\};");
                Matcher m = arr.matcher(text);
                // A styleable that is not declared in this R file is skipped; the same map is
                // applied to every generated R.
                if (!m.find()) continue;
                List<Integer> vals = new ArrayList<>();
                for (String v : m.group(1).split(",")) {
                    v = v.trim();
                    // Long.decode reads 0x-prefixed hex, and narrowing to int keeps the 32-bit
                    // pattern. For example, 0x80000001 becomes a negative int with the same bits.
                    if (!v.isEmpty()) vals.add((int) Long.decode(v).longValue());
                }
                // If the id is already in the array, aapt kept it, so nothing is inserted or
                // renumbered.
                if (vals.contains(id)) continue;
                // k becomes the number of ids that are smaller under unsigned comparison. For
                // example, inserting 0x010100d4 into {0x01010098, 0x7f020001} gives k = 1.
                int k = 0;
                while (k < vals.size() && Integer.compareUnsigned(vals.get(k), id) < 0) k++;
                vals.add(k, id);
                // Every value is rewritten as eight-digit lowercase hex, not just the inserted
                // one.
                String joined = vals.stream().map(v -> String.format("0x%08x", v)).collect(Collectors.joining(", "));
                text = text.substring(0, m.start(1)) + joined + text.substring(m.end(1));
                // Index constants of this styleable at or after k move up by one: with k = 1,
                // index 1 becomes 2 and index 0 stays. Afterwards no existing constant holds k.
                Pattern idx = Pattern.compile("(public static final int " + Pattern.quote(name) + "_\\w+\\s*=\\s*)(\\d+);");
                Matcher im = idx.matcher(text);
                StringBuilder sb = new StringBuilder();
                final int kk = k;
                while (im.find()) {
                    int n = Integer.parseInt(im.group(2));
                    im.appendReplacement(sb, Matcher.quoteReplacement(im.group(1) + (n >= kk ? n + 1 : n) + ";"));
                }
                im.appendTail(sb);
                text = sb.toString();
                // The new constant name_android_attr = k is placed just before the array
                // declaration.
                int at = text.indexOf("public static final int[] " + name);
                text = text.substring(0, at) + "public static final int " + name + "_android_" + attr + "=" + k + ";\n        "
                        + text.substring(at);
            }
        }
        return text;
    }

    /**
     * A regex finds the first package="..." in the raw text. Returns null if the file is missing
     * or has no such attribute.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---- resource patches for aapt 1 ----

    static void patchRes(Path res) throws IOException {
        // The first pass deletes version-qualified folders above 29 (values-v30 goes, values-v29
        // stays) and gathers macros from values folders. The second pass rewrites each remaining
        // XML file.
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path d : dirs) {
            // The -v match can occur anywhere in the folder name, so drawable-night-v31 is deleted
            // too.
            Matcher v = Pattern.compile("-v(\\d+)").matcher(d.getFileName().toString());
            if (v.find() && Integer.parseInt(v.group(1)) > 29) { deleteTree(d); continue; }
            if (d.getFileName().toString().startsWith("values")) {
                try (Stream<Path> s = Files.list(d)) {
                    // Macros from all values folders share one map, so a later definition with the
                    // same name wins.
                    for (Path f : s.collect(Collectors.toList())) collectMacros(f, macros);
                }
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // The immediate parent folder's name decides which patch is applied.
                String dir = f.getParent().getFileName().toString();
                String text = Files.readString(f, StandardCharsets.UTF_8);
                String orig = text;
                // A macro reference is only replaced when it is a whole quoted value or the whole
                // text of an element. For example, >@macro/x< becomes the macro's text.
                for (Map.Entry<String, String> m : macros.entrySet())
                    text = text.replace("\"@macro/" + m.getKey() + "\"", "\"" + m.getValue() + "\"")
                            .replace(">@macro/" + m.getKey() + "<", ">" + m.getValue() + "<");
                if (dir.startsWith("values")) text = patchValues(text);
                else {
                    if (dir.startsWith("layout") || dir.startsWith("xml") || dir.startsWith("menu"))
                        text = text.replaceAll("\"@id/", "\"@+id/");
                    text = dropUnknownAndroidAttrs(text);
                }
                // A file is written back only when its text changed.
                if (!text.equals(orig)) Files.writeString(f, text, StandardCharsets.UTF_8);
            }
        }
    }

    static void collectMacros(Path f, Map<String, String> macros) throws IOException {
        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    static String patchValues(String text) {
        // Macro definitions are dropped here because patchRes has already substituted their
        // references in this text.
        text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // The empty-body form of <id> gets the same rewrite as the self-closing form above.
        text = text.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // fraction dimens
        text = text.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // android: attrs in declare-styleable: drop format=, drop unknown ones (remembered for R)
        Matcher ds = Pattern.compile("(?s)<declare-styleable name=\"([^\"]+)\">(.*?)</declare-styleable>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
            String name = ds.group(1);
            String body = ds.group(2);
            // Matches an android: attr that is either self-closing or has a body up to the first
            // </attr>. Other attrs lie between matches and are copied unchanged.
            Matcher a = Pattern.compile("(?s)<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)").matcher(body);
            StringBuilder b = new StringBuilder();
            while (a.find()) {
                String attr = a.group(1);
                if (!frameworkAttrs.contains(attr)) {
                    // The dropped attribute is recorded here, so putBackStyleableAttrs can later
                    // add the array entry and index constant that aapt will not generate.
                    droppedStyleableAttrs.computeIfAbsent(name, k -> new TreeSet<>()).add(attr);
                    a.appendReplacement(b, "");
                } else a.appendReplacement(b, Matcher.quoteReplacement("<attr name=\"android:" + attr + "\"/>"));
            }
            a.appendTail(b);
            // quoteReplacement keeps any $ or backslash in the rebuilt block literal.
            ds.appendReplacement(sb, Matcher.quoteReplacement("<declare-styleable name=\"" + name + "\">" + b + "</declare-styleable>"));
        }
        ds.appendTail(sb);
        text = sb.toString();
        // style items naming unknown android attrs
        Matcher it = Pattern.compile("(?s)<item name=\"android:(\\w+)\"[^>]*>.*?</item>").matcher(text);
        // A style item naming an android attribute the framework lacks is removed together with
        // its value; known items are copied back unchanged.
        sb = new StringBuilder();
        while (it.find()) it.appendReplacement(sb, frameworkAttrs.contains(it.group(1)) ? Matcher.quoteReplacement(it.group()) : "");
        it.appendTail(sb);
        return sb.toString();
    }

    /**
     * Removes each unknown android:name="value" together with the whitespace before it. For
     * example, ' android:foo="1"' disappears when foo is unknown, and other namespaces are left
     * untouched.
     */
    static String dropUnknownAndroidAttrs(String text) {
        Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- files ----

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory()) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path would leave dir, such as ../x, is skipped.
                // Existing files are replaced.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Paths are deleted in reverse sorted order, so each child goes before its parent folder. A
     * missing path does nothing.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
