/*
 * Prepares an Android app for a plain JVM build. main reads key=value arguments into static fields
 * that every step reads, then runs the steps in a fixed order because each one uses the one before
 * it: unpack returns the AAR list that manifest merging and resource linking both walk;
 * mergeManifest returns the manifest path used by aapt2 link and the test config; linkResources
 * returns R.txt, whose linked ids writeLibraryR copies into per-library R classes. Stamp files and
 * kept library zips let a repeated run skip unpacking, class extraction and library compilation,
 * while sources, app resources and R classes are rebuilt every time.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin in generate-sources (plain Java, no dependencies):
 * copies src/main/java less the pom's excludes to target/android/src; unpacks the AARs that dependency:build-classpath
 * listed and puts their classes on the class path; merges the libraries' manifests into the app's; compiles every
 * resource set with aapt2 (with fix-ups for Debian's API-29 framework) and links them into the app's R, the
 * resource APK and R.txt; writes an R class per library package from the linked ids; writes Robolectric's
 * test_config.properties.
 * Usage: java AarBuild.java base=DIR target=DIR package=PKG framework=APK excludes=GLOBS (a glob "!x" keeps x; the last matching glob decides)
 */
public class AarBuild {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /** android: attributes that the API-29 framework does not know. */
    static final Set<String> UNKNOWN_ANDROID_ATTRS = Set.of("lStar");

    /**
     * Set once by main before any step runs and only read afterwards; android is always
     * target/android, which holds the unpacked AARs, compiled resources, the merged manifest,
     * R.txt and resources.ap_.
     */
    static Path base, target, android;
    /**
     * pkg becomes the merged manifest's package, replaces ${applicationId} in library attributes,
     * is left out of library R generation and goes into the test config; framework is the APK
     * passed to aapt2 link with -I.
     */
    static String pkg, framework;

    /**
     * name is the AAR file name without .aar and names both its unpack directory and its compiled
     * zip; testOnly is true when the AAR is listed only in the test class path.
     */
    record Aar(String name, Path dir, boolean testOnly) {}

    public static void main(String[] a) throws Exception {
        Map<String, String> args = new HashMap<>();
        // Each argument is split at its first '=', so a value may itself contain '='; an argument
        // with no '=' makes substring throw, and a repeated key keeps its last value.
        for (String s : a) args.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        base = Paths.get(args.get("base"));
        target = Paths.get(args.get("target"));
        android = target.resolve("android");
        pkg = args.get("package");
        framework = args.get("framework");
        // With no excludes the split below yields one blank glob, which is skipped, so every
        // source file is copied.
        copySources(args.getOrDefault("excludes", ""));
        List<Aar> aars = unpack();
        Path manifest = mergeManifest(aars);
        Path rTxt = linkResources(aars, manifest);
        writeLibraryR(aars, rTxt);
        writeTestConfig(manifest);
    }

    // ---- sources -------------------------------------------------------------------------------------------------

    static void copySources(String excludes) throws IOException {
        Path src = base.resolve("src/main/java"), out = android.resolve("src");
        // The output is wiped first so a source deleted or newly excluded since the last run does
        // not linger in target/android/src.
        deleteTree(out);
        List<PathMatcher> globs = new ArrayList<>();
        List<Boolean> keeps = new ArrayList<>();
        // Globs may be separated by commas, whitespace or both; a leading separator gives an empty
        // first element, which the blank check drops.
        for (String g : excludes.split("[\\s,]+")) {
            if (g.isBlank()) continue;
            keeps.add(g.startsWith("!"));
            // The leading "!" only sets the keep flag and is stripped before the glob is built;
            // globs match the path relative to src/main/java.
            globs.add(FileSystems.getDefault().getPathMatcher("glob:" + g.replaceFirst("^!", "")));
        }
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                boolean included = true;
                for (int i = 0; i < globs.size(); i++) if (globs.get(i).matches(rel)) included = keeps.get(i);
                if (!included) continue;
                Path dest = out.resolve(rel.toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- AARs ----------------------------------------------------------------------------------------------------

    static List<Aar> unpack() throws IOException {
        // Both lists come from files in target/android; a missing file counts as an empty list.
        List<String> main = classpath("aars-main.txt"), test = classpath("aars-test.txt");
        List<Aar> aars = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Main entries come before test entries, so an AAR on both class paths is seen first as
        // main and the set drops the repeat.
        for (String file : concat(main, test)) {
            if (!seen.add(file)) continue;
            Path aar = Paths.get(file);
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = android.resolve("aars").resolve(name);
            // The stamp is written only after a complete unzip, so an interrupted unpack has no
            // stamp and the next run deletes the partial directory and starts over.
            Path stamp = dir.resolve(".unpacked");
            if (!Files.exists(stamp)) {
                deleteTree(dir);
                unzip(Files.newInputStream(aar), dir);
                Files.writeString(stamp, file);
            }
            // testOnly decides both where the classes go and whether mergeManifest reads the AAR's
            // manifest.
            boolean testOnly = !main.contains(file);
            aars.add(new Aar(name, dir, testOnly));
            // Test-only AAR code goes to test-classes so it is on the test class path only; each
            // AAR has its own stamp there, so cleaning target/classes makes its classes be
            // extracted again.
            Path classes = target.resolve(testOnly ? "test-classes" : "classes");
            Path classStamp = classes.resolve(".aar-" + name);
            if (Files.exists(classStamp)) continue;
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
            // classes.jar is unzipped before the libs jars, and a later jar overwrites a class
            // file of the same name.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
            // Needed when the AAR has no jars at all, so the stamp can still be written into an
            // existing directory.
            Files.createDirectories(classes);
            Files.writeString(classStamp, file);
        }
        return aars;
    }

    static List<String> classpath(String name) throws IOException {
        Path f = android.resolve(name);
        if (!Files.exists(f)) return List.of();
        // trim drops the trailing newline, and blank pieces, such as one from a doubled separator,
        // are left out.
        return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator)).filter(s -> !s.isBlank()).toList();
    }

    static void unzip(InputStream stream, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(stream)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped because each file's parent directories are created
                // on demand; META-INF entries ending in .SF are also never written.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, such as "../x", is skipped instead
                // of written.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads the ZipInputStream only up to the end of the current entry, so
                // the loop continues with the next one.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- manifest ------------------------------------------------------------------------------------------------

    static Path mergeManifest(List<Aar> aars) throws Exception {
        var dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required for getAttributeNS and getNamespaceURI, which the
        // android:name matching and the tools: removal depend on.
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(base.resolve("src/main/AndroidManifest.xml").toFile());
        Element root = doc.getDocumentElement();
        // The app's manifest package is always overwritten with the package argument.
        root.setAttribute("package", pkg);
        Element app = first(root, "application");
        // A manifest without application gets an empty one, appended after its other children, so
        // library components have somewhere to go.
        if (app == null) app = (Element) root.appendChild(doc.createElement("application"));
        for (Aar aar : aars) {
            Path mf = aar.dir.resolve("AndroidManifest.xml");
            // Test-only AARs and AARs without a manifest add nothing to the merged manifest.
            if (aar.testOnly || !Files.exists(mf)) continue;
            Element lib = dbf.newDocumentBuilder().parse(mf.toFile()).getDocumentElement();
            String libPkg = lib.getAttribute("package");
            for (Element perm : children(lib, "uses-permission")) {
                // The root's permissions are read again for each one, so a permission repeated
                // within one library is added only once; new permissions go before application.
                if (children(root, "uses-permission").stream().noneMatch(p -> sameName(p, perm)))
                    root.insertBefore(clean(doc, perm, libPkg), app);
            }
            Element libApp = first(lib, "application");
            if (libApp == null) continue;
            // Library children are cleaned before matching, so their android:name values are
            // already fully qualified when compared with the app's.
            for (Element c : children(libApp, null)) {
                Element imported = clean(doc, c, libPkg);
                // A match needs the same tag and the same android:name, so AARs earlier in the
                // list win over later ones and the app wins over all of them.
                Element existing = children(app, c.getTagName()).stream().filter(e -> sameName(e, imported)).findFirst().orElse(null);
                if (existing == null) {
                    app.appendChild(imported);
                } else {
                    // For an element already present only missing meta-data entries are added; its
                    // attributes and other children stay as they are.
                    for (Element md : children(imported, "meta-data"))
                        if (children(existing, "meta-data").stream().noneMatch(e -> sameName(e, md))) existing.appendChild(md);
                }
            }
        }
        Path out = android.resolve("AndroidManifest.xml");
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        // The merged manifest is written to target/android, never over the source manifest.
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
        return out;
    }

    static Element clean(Document doc, Element e, String libPkg) {
        // importNode makes a deep copy owned by the app document, so the library's parsed tree is
        // never changed.
        Element c = (Element) doc.importNode(e, true);
        cleanAttrs(c, libPkg);
        return c;
    }

    static void cleanAttrs(Element e, String libPkg) {
        NamedNodeMap attrs = e.getAttributes();
        // Attributes are visited from the end because removing one shifts the indices of those
        // after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr at = (Attr) attrs.item(i);
            // tools: attributes and the xmlns:tools declaration are removed so none of them reach
            // aapt2.
            if (TOOLS_NS.equals(at.getNamespaceURI()) || "xmlns:tools".equals(at.getName())) {
                e.removeAttributeNode(at);
                continue;
            }
            String v = at.getValue().replace("${applicationId}", pkg);
            // Only android:name on elements other than meta-data, uses-*, action and category is
            // treated as a class name to qualify.
            if (ANDROID_NS.equals(at.getNamespaceURI()) && "name".equals(at.getLocalName()) && !"meta-data".equals(e.getTagName())
                    && !e.getTagName().startsWith("uses-") && !e.getTagName().equals("action") && !e.getTagName().equals("category")) {
                // With libPkg "a.b", ".x.Y" becomes "a.b.x.Y" and "Y" becomes "a.b.Y", while
                // "c.d.Y" is kept as it is.
                if (v.startsWith(".")) v = libPkg + v;
                else if (!v.contains(".")) v = libPkg + "." + v;
            }
            at.setValue(v);
        }
        // Recursion reaches every descendant, so nested intent-filter and meta-data elements are
        // cleaned too.
        for (Element c : children(e, null)) cleanAttrs(c, libPkg);
    }

    static boolean sameName(Element a, Element b) {
        // Only android:name is compared; tag and other attributes are not, so callers filter by
        // tag first, as the application merge does.
        return a.getAttributeNS(ANDROID_NS, "name").equals(b.getAttributeNS(ANDROID_NS, "name"));
    }

    static Element first(Element parent, String tag) {
        List<Element> l = children(parent, tag);
        return l.isEmpty() ? null : l.get(0);
    }

    static List<Element> children(Element parent, String tag) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element el && (tag == null || el.getTagName().equals(tag))) out.add(el);
        return out;
    }

    // ---- resources -----------------------------------------------------------------------------------------------

    static Path linkResources(List<Aar> aars, Path manifest) throws Exception {
        Map<String, String> macros = new HashMap<>();
        // Macros from all AARs share one map; a macro name defined in several AARs keeps the last
        // one read.
        for (Aar aar : aars) collectMacros(aar.dir.resolve("res"), macros);
        Path compiled = android.resolve("compiled");
        Files.createDirectories(compiled);
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-I", framework, "--manifest", manifest.toString(),
                "--auto-add-overlay", "--no-version-vectors"));
        // aapt2 link lets the last conflicting -R input win, so reversing the AAR list makes
        // earlier AARs override later ones, and the app's zip, added after them, overrides every
        // library.
        List<Aar> reversed = new ArrayList<>(aars);
        Collections.reverse(reversed);
        for (Aar aar : reversed) {
            Path res = aar.dir.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path zip = compiled.resolve(aar.name + ".zip");
            // A library zip is compiled only when it does not exist yet and is reused on later
            // runs; the app's resources are compiled again on every run.
            if (!Files.exists(zip)) compile(res, android.resolve("res-fixed").resolve(aar.name), zip, macros);
            cmd.add("-R");
            cmd.add(zip.toString());
        }
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            Path zip = compiled.resolve("app.zip");
            compile(appRes, android.resolve("res-fixed/app"), zip, macros);
            cmd.add("-R");
            cmd.add(zip.toString());
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Path java = target.resolve("generated-sources/r");
        // The directory is wiped so R classes of packages that are gone do not remain;
        // writeLibraryR writes into it later, so it must run after this step.
        deleteTree(java);
        Files.createDirectories(java);
        Path rTxt = android.resolve("R.txt");
        // --java writes the app's R class, --output-text-symbols writes the R.txt that
        // writeLibraryR reads, and -o writes the resource APK named in the test config.
        cmd.addAll(List.of("--java", java.toString(), "--output-text-symbols", rTxt.toString(),
                "-o", android.resolve("resources.ap_").toString()));
        run(cmd);
        return rTxt;
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        // DOTALL lets a macro body span lines, and the lazy body stops at the first closing tag; a
        // macro tag with attributes other than name is not matched.
        Pattern p = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files directly inside values* directories are searched.
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))::iterator) {
                Matcher m = p.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /** Copies a res dir with the fix-ups Debian's aapt2 and API-29 framework need, then compiles it. */
    static void compile(Path res, Path fixed, Path zip, Map<String, String> macros) throws Exception {
        deleteTree(fixed);
        // The version qualifier must be followed by '-' or the end of the name, so
        // "values-night-v31" and "values-v30" are skipped, while "values-v29" and "drawable-v21"
        // are kept.
        Pattern version = Pattern.compile("-v(\\d+)(-|$)");
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : (Iterable<Path>) dirs.filter(Files::isDirectory)::iterator) {
                Matcher v = version.matcher(dir.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        Path dest = fixed.resolve(dir.getFileName().toString()).resolve(f.getFileName().toString());
                        Files.createDirectories(dest.getParent());
                        // XML files are rewritten by fixXml; all other files are copied byte for
                        // byte.
                        if (f.toString().endsWith(".xml")) Files.writeString(dest, fixXml(Files.readString(f), macros));
                        else Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        // The old zip is deleted so aapt2 writes a fresh one.
        Files.deleteIfExists(zip);
        run(List.of("aapt2", "compile", "--dir", fixed.toString(), "-o", zip.toString()));
    }

    static String fixXml(String xml, Map<String, String> macros) {
        // Macro definitions are removed from the text; their bodies were gathered beforehand by
        // collectMacros.
        xml = xml.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", "");
        // Up to five passes resolve macros that refer to other macros: with a = "@macro/b" and b =
        // "@string/x", pass one gives "@macro/b" and pass two "@string/x". An unknown name stays
        // unchanged, so all five passes run and its reference remains.
        for (int i = 0; i < 5 && xml.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            xml = sb.toString();
        }
        for (String a : UNKNOWN_ANDROID_ATTRS) {
            // Both the attr declaration inside a styleable and every use as an attribute with its
            // value are removed.
            xml = xml.replaceAll("<attr\\s+name=\"android:" + a + "\"\\s*/>", "");
            xml = xml.replaceAll("\\s+android:" + a + "=\"[^\"]*\"", "");
        }
        return xml;
    }

    // ---- library R classes -----------------------------------------------------------------------------------------

    static void writeLibraryR(List<Aar> aars, Path appRTxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            String[] p = line.split(" ", 4);
            // R.txt lines look like "int drawable icon 0x7f080001" or "int[] styleable Foo {
            // 0x7f040001, 0x7f040002 }"; the limit of four parts keeps a whole array value in the
            // last part, and ids is keyed as "drawable icon".
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[3]);
        }
        Map<String, Map<String, Map<String, String[]>>> packages = new TreeMap<>();
        for (Aar aar : aars) {
            Path r = aar.dir.resolve("R.txt"), mf = aar.dir.resolve("AndroidManifest.xml");
            if (!Files.exists(r) || !Files.exists(mf)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
            // A manifest without a package attribute is skipped, and so is a library with the
            // app's own package, whose R class aapt2 link already wrote.
            if (!m.find() || m.group(1).equals(pkg)) continue;
            // Sorted maps give a stable class and field order across runs, and AARs that share a
            // package are merged into one R class.
            var classes = packages.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(r)) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                // Only each field's type is kept from the library's R.txt; its values come from
                // the app's linked ids.
                classes.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], new String[]{p[0]});
            }
        }
        Path out = target.resolve("generated-sources/r");
        for (var e : packages.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var c : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(c.getKey()).append(" {\n");
                for (var f : c.getValue().entrySet()) {
                    boolean array = f.getValue()[0].equals("int[]");
                    String key = c.getKey() + " " + f.getKey();
                    String v = ids.get(key);
                    // A name containing "_android_" with no id of its own falls back to the name
                    // without "android": Foo_android_color is looked up as Foo_color.
                    if (v == null && f.getKey().contains("_android_")) v = ids.get(c.getKey() + " " + f.getKey().replace("_android_", "_"));
                    // Fields that still have no linked id become 0 or an empty array.
                    if (v == null) v = array ? "{}" : "0";
                    // An array value keeps its braces from R.txt, so "new int[]" followed by "{
                    // 0x7f040001, 0x7f040002 }" forms a valid initializer.
                    sb.append("    public static ").append(array ? "int[] " : "int ").append(f.getKey()).append(" = ")
                            .append(array ? "new int[]" + v : v).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // Each library R goes under generated-sources/r next to the app R that aapt2 wrote.
            Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
    }

    // ---- Robolectric -----------------------------------------------------------------------------------------------

    static void writeTestConfig(Path manifest) throws IOException {
        // The file goes into test-classes under com/android/tools, the class path resource
        // Robolectric reads its manifest, resource APK and package from.
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        // Absolute paths keep the settings valid whatever the working directory of the test run.
        Files.writeString(f, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // stderr is merged into stdout and read to its end before waitFor, so the child cannot
        // block on a full output pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // The tool's output is printed only when it fails, and the message names just the
            // first two words of the command, such as "aapt2 link".
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each file before the directory that holds it, so every directory
            // is already empty when deleted; a missing path is a no-op.
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }

    static <T> List<T> concat(List<T> a, List<T> b) {
        // Builds a new list because the lists from classpath are unmodifiable.
        List<T> l = new ArrayList<>(a);
        l.addAll(b);
        return l;
    }
}
