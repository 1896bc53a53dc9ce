// Build step run by Maven (exec-maven-plugin, phase generate-sources) as `java tools/AndroidRes.java key=value...`:
//  1. unzips every AAR listed in target/aars.txt: classes.jar + libs/*.jar -> target/classes (so javac, kotlinc
//     and surefire see them), the rest -> target/aars/<name>; AARs gone from the list are removed again
//  2. copies each AAR's res/ to target/aar-res/<name>, rewritten for Debian's aapt 1 linking against the API 29
//     framework-res.apk: drops -v30+ folders and android: attrs/items it lacks, inlines aapt2 <macro>s,
//     <id name=x/> -> <item type="id">, <dimen>30%</dimen> -> fraction item, no format= on android: attrs
//  3. writes target/generated-res/values/{public,ids,navigation}.xml pinning every id of the given R.java files
//  4. runs aapt package (app res first, then generated, then AARs) -> target/resources.ap_ + full table
//     target/aapt/R.txt; aapt's own R.java (target/aapt) is not compiled, the given R.java is. If the R.java's
//     attr type is not 0x01 (aapt2 order: anim=01, attr=04), aapt gets 01<->attr type swapped pins and the
//     binary table, compiled XML and R.txt are swapped back afterwards (aapt 1: "First type is not attr!")
//  5. writes one R.java per AAR package (symbols of that AAR's R.txt, ids from the table, styleables re-sorted)
//     into target/generated-sources/aar-r
//  6. writes target/generated-test-resources/com/android/tools/test_config.properties for Robolectric
//  0. (first) mirrors src/main/java into target/app-src, leaving out the files that build-excludes.txt lists
//     (one path or glob relative to src/main/java a line, # comments): the compilers read target/app-src
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the app's resources and its AAR dependencies into a packaged resource table and R classes
 * with aapt 1, in a single pass through main whose numbered steps hand their locals to one
 * another. The aars map (name to unpacked directory) from step 1, the framework symbol set fw from
 * step 2, the pinned R.java ids and the swap type swapA from step 3, and the R.txt table from step
 * 4 are all read by later steps. The static target path and argument map are set once at the top
 * of main and used by everything after. The fingerprint file that lets a later run skip steps 2 to
 * 6 is deleted before they start and written back as the very last action. The helpers fall into
 * two groups: text rewriting of resource XML (filterXml, refsKnown, collectMacros, collectNames,
 * parseRJava), and in-place byte rewriting of the table and compiled XML (swapTypes through
 * swapXml), which both groups' callers tie together through swap.
 */
public class AndroidRes {
  static Map<String, String> arg = new HashMap<>();
  static Path target;
  /**
   * Start time in milliseconds; log prints the seconds elapsed since then, with one decimal.
   */
  static long t0 = System.currentTimeMillis();

  static void log(String s) { System.out.printf("[android-res %5.1fs] %s%n", (System.currentTimeMillis() - t0) / 1000.0, s); }

  public static void main(String[] args) throws Exception {
    // Splits at the first '=' only, so a value may contain '=' itself, e.g. only=a=b gives the key
    // only and the value a=b; a later duplicate key overwrites an earlier one.
    for (String a : args) { int i = a.indexOf('='); arg.put(a.substring(0, i), a.substring(i + 1)); }
    // Every other path resolves against this absolute, normalized base, so relative overrides such
    // as target=out are taken from the base and not from the working directory.
    Path base = Paths.get(arg.getOrDefault("basedir", ".")).toAbsolutePath().normalize();
    target = base.resolve(arg.getOrDefault("target", "target"));
    Path manifest = base.resolve(arg.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
    Path appRes = base.resolve(arg.getOrDefault("res", "src/main/res"));
    Path javaSrc = base.resolve(arg.getOrDefault("src", "src/main/java"));
    Path classes = target.resolve("classes");
    String framework = arg.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
    String aapt = arg.getOrDefault("aapt", "aapt");
    // Resource folders whose -vNN qualifier is above this number are dropped in step 2.
    int maxApi = Integer.parseInt(arg.getOrDefault("maxApi", "29"));

    // ---- 0. the sources that are built
    Path appSrc = target.resolve("app-src");
    List<PathMatcher> excludes = new ArrayList<>();
    Path exFile = base.resolve("build-excludes.txt");
    if (Files.exists(exFile)) for (String l : Files.readAllLines(exFile)) {
      // Drops everything from the first '#' on, so a comment may also trail a path; a line that
      // held only a comment becomes empty and is skipped.
      l = l.replaceAll("#.*", "").trim();
      if (!l.isEmpty()) excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + l));
    }
    // only=glob,glob (mvn -Dbuild.only=...): build just these files, for working on one part at a time
    List<PathMatcher> only = new ArrayList<>();
    // An absent or empty only argument splits to one blank piece, which is skipped; the list then
    // stays empty, which means no restriction.
    for (String g : arg.getOrDefault("only", "").split(","))
      if (!g.isBlank()) only.add(FileSystems.getDefault().getPathMatcher("glob:" + g.trim()));
    // The mirror is rebuilt from scratch on each run, so a file deleted from the source tree or
    // newly excluded does not linger in it.
    deleteTree(appSrc);
    int copied = 0, left = 0;
    try (Stream<Path> s = Files.walk(javaSrc)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = javaSrc.relativize(f);
        // A file is left out if any exclude glob matches it, or if only-globs were given and none
        // of them matches; an exclude wins over an only match.
        if (excludes.stream().anyMatch(m -> m.matches(rel)) || !only.isEmpty() && only.stream().noneMatch(m -> m.matches(rel))) { left++; continue; }
        Path o = appSrc.resolve(rel.toString());
        Files.createDirectories(o.getParent());
        // The copy has no REPLACE_EXISTING and relies on the deleteTree above; a leftover file
        // would make it throw.
        Files.copy(f, o);
        copied++;
      }
    }
    log(copied + " source files to build, " + left + " left out by build-excludes.txt");

    // ---- 1. AARs
    List<Path> aarFiles = new ArrayList<>();
    // aars.txt is a single list of paths joined by the platform path separator (':' on Unix);
    // blank pieces, e.g. from a trailing separator, are skipped.
    for (String p : Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator))
      if (!p.isBlank()) aarFiles.add(Paths.get(p));
    Map<String, Path> aars = new LinkedHashMap<>(); // name -> unpacked dir
    Files.createDirectories(classes);
    int unpacked = 0;
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      while (aars.containsKey(name)) name = name + "_";
      Path dir = target.resolve("aars").resolve(name);
      Path stamp = target.resolve("aars").resolve(name + ".stamp");
      aars.put(name, dir);
      // Extraction is skipped when the stamp is at least as new as the AAR file. The map entry
      // above is still added, so a skipped AAR still counts as a dependency for the cleanup and
      // for the later steps.
      if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
      unpacked++;
      // Clearing first keeps files from a previous extraction out of the new one.
      deleteTree(dir);
      unzip(aar, dir, null);
      List<String> entries = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) entries.addAll(unzip(dir.resolve("classes.jar"), classes, AndroidRes::wantClass));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) entries.addAll(unzip(j, classes, AndroidRes::wantClass));
        }
      // Besides the list, the stamp's modification time marks when the extraction happened; the
      // next run compares that time with the AAR file and with the res stamp of step 2.
      Files.write(stamp, entries); // what went into target/classes, to take it out again when the AAR goes
    }
    if (Files.isDirectory(target.resolve("aars")))
      try (Stream<Path> s = Files.list(target.resolve("aars"))) {
        // A stamp whose name is not in this run's map belongs to an AAR that has left aars.txt.
        // Its extracted classes, its unpacked folder, its filtered res and both of its stamps are
        // removed.
        for (Path st : s.filter(x -> x.toString().endsWith(".stamp")).collect(Collectors.toList())) {
          String n = st.getFileName().toString().replaceAll("\\.stamp$", "");
          if (aars.containsKey(n)) continue;
          // Only entries outside META-INF/ are deleted, each resolved against target/classes by
          // the relative name recorded in the stamp.
          for (String c : Files.readAllLines(st)) if (!c.startsWith("META-INF/")) Files.deleteIfExists(classes.resolve(c));
          deleteTree(target.resolve("aars").resolve(n));
          deleteTree(target.resolve("aar-res").resolve(n));
          Files.deleteIfExists(target.resolve("aar-res").resolve(n + ".stamp"));
          Files.delete(st);
          log("removed " + n + " (no longer a dependency)");
        }
      }
    log(aars.size() + " AARs, " + unpacked + " unpacked now");

    // up-to-date check for steps 2-6: inputs = this tool, its arguments, the AAR list, manifest, app res, R.java files
    StringBuilder fp = new StringBuilder(String.join(" ", args)).append(Files.readString(target.resolve("aars.txt")));
    // The framework apk counts as an input too, so pointing to another framework-res, or updating
    // it, forces a rebuild.
    List<Path> inputs = new ArrayList<>(List.of(base.resolve("tools/AndroidRes.java"), manifest, Paths.get(framework)));
    for (Path dir : List.of(appRes, javaSrc, base.resolve("src/main/assets")))
      if (Files.isDirectory(dir)) try (Stream<Path> s = Files.walk(dir)) {
        // Under javaSrc only files named R.java count, since only those feed step 3; under res and
        // assets every file counts. Sorting keeps the order the same for the same set of files.
        s.filter(x -> Files.isRegularFile(x) && (dir != javaSrc || x.getFileName().toString().equals("R.java"))).sorted().forEach(inputs::add);
      }
    for (Path x : inputs) fp.append('\n').append(x).append(' ').append(Files.size(x)).append(' ').append(Files.getLastModifiedTime(x).toMillis());
    Path fpFile = target.resolve("android-res.fingerprint");
    // The text is condensed to its String.hashCode in hex and its length, joined by '-'.
    String fingerprint = Integer.toHexString(fp.toString().hashCode()) + "-" + fp.length();
    // Steps 2-6 are skipped only if the fingerprint matches, resources.ap_ and the aar-r folder
    // both exist, and step 1 extracted nothing in this run.
    if (Files.exists(fpFile) && Files.readString(fpFile).equals(fingerprint) && Files.exists(target.resolve("resources.ap_"))
        && Files.isDirectory(target.resolve("generated-sources/aar-r")) && unpacked == 0) {
      log("resources up to date");
      return;
    }
    // The fingerprint is removed before the work starts and written back only at the end of main,
    // so a run that aborts midway forces the next run to redo steps 2-6.
    Files.deleteIfExists(fpFile);

    // ---- 2. framework symbols aapt knows (public ones) and filtered copies of the AAR res folders
    Set<String> fw = new HashSet<>();
    Process dump = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    // Keeps the dump's spec lines for package 0x01 ids that carry flags=0x4, and records each as
    // type/name, e.g. attr/textColor.
    Pattern spec = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:(\\w+)/([\\w.]+): flags=0x4");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
      // The output is read to its end before waitFor, so the child cannot stall on a full pipe.
      // The exit code is not checked; the size check below decides whether the dump worked.
      for (String l; (l = r.readLine()) != null; ) { Matcher m = spec.matcher(l); if (m.find()) fw.add(m.group(1) + "/" + m.group(2)); }
    }
    dump.waitFor();
    // Fewer than 1000 symbols is treated as a failed dump, e.g. a wrong framework path or an aapt
    // that printed only an error.
    if (fw.size() < 1000) throw new IllegalStateException("could not read framework symbols from " + framework);
    List<Path> libRes = new ArrayList<>();
    // Counters filled by this loop and by filterXml: [0] dropped -vNN folders, [1] removed
    // android: attributes, [2] removed android: items or attrs.
    int[] dropped = new int[3];
    for (var e : aars.entrySet()) {
      Path res = e.getValue().resolve("res");
      if (!Files.isDirectory(res)) continue;
      Path out = target.resolve("aar-res").resolve(e.getKey());
      Path stamp = target.resolve("aar-res").resolve(e.getKey() + ".stamp");
      // The filtered copy is redone whenever the AAR was extracted again after the copy was last
      // made. This compares the copy's stamp with the unpack stamp of step 1.
      boolean fresh = Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(target.resolve("aars").resolve(e.getKey() + ".stamp"))) >= 0;
      if (!fresh) {
        deleteTree(out);
        // Macros are gathered from all values folders of the AAR before any file is rewritten, so
        // a reference in one file can be inlined from a definition in another.
        Map<String, String> macros = collectMacros(res);
        try (Stream<Path> dirs = Files.list(res)) {
          for (Path d : dirs.collect(Collectors.toList())) {
            // The version qualifier counts only when a dash or the end of the name follows it.
            // With maxApi 29, values-v31 and layout-v30-land are dropped, while values-v29 is
            // kept.
            Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(d.getFileName().toString());
            if (m.find() && Integer.parseInt(m.group(1)) > maxApi) { dropped[0]++; continue; }
            try (Stream<Path> files = Files.list(d)) {
              for (Path f : files.collect(Collectors.toList())) {
                Path o = out.resolve(d.getFileName().toString()).resolve(f.getFileName().toString());
                Files.createDirectories(o.getParent());
                // Every .xml file goes through filterXml, including layouts and drawables, because
                // android: attributes and @macro references can appear in any of them. All other
                // files are copied byte for byte.
                if (f.toString().endsWith(".xml")) Files.writeString(o, filterXml(Files.readString(f), fw, dropped, macros));
                else Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
              }
            }
          }
        }
        // The folder is created even when every subfolder was dropped, so the Files.list below
        // always finds a directory.
        Files.createDirectories(out);
        Files.writeString(stamp, "");
      }
      // Only filtered folders with content become -S inputs for aapt.
      try (Stream<Path> s = Files.list(out)) { if (s.findAny().isPresent()) libRes.add(out); }
    }
    log(libRes.size() + " AAR res folders; dropped now: " + dropped[0] + " -vNN folders, " + dropped[1] + " attributes, " + dropped[2] + " items");

    // ---- 3. public.xml from the given R.java files
    Map<String, String> pinned = new LinkedHashMap<>(); // "type/fieldName" -> 0x id
    // Packages that already have an R.java; step 5 generates no R class for them.
    Set<String> givenPackages = new HashSet<>();
    try (Stream<Path> s = Files.walk(javaSrc)) {
      // Every R.java under the source tree is read, including files that build-excludes.txt leaves
      // out of app-src, so those still pin ids.
      for (Path f : s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
        String src = Files.readString(f);
        Matcher pm = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(src);
        if (pm.find()) givenPackages.add(pm.group(1));
        // When two R.java files have the same type/field key, the one read later overwrites the
        // pin, so the walk order decides which wins.
        parseRJava(src, pinned);
      }
    }
    // real resource names (R field names have '.' and '-' turned into '_')
    Map<String, String> realName = new HashMap<>();
    Set<String> declaredIds = new HashSet<>();
    List<Path> allRes = new ArrayList<>();
    if (Files.isDirectory(appRes)) allRes.add(appRes);
    allRes.addAll(libRes);
    // App res is collected before the AARs and collectNames uses putIfAbsent. When two spellings
    // mangle to the same field, the app's name wins.
    for (Path r : allRes) collectNames(r, realName, declaredIds);
    // aapt 1 aborts ("First type is not attr!") unless attr is type 0x01, while aapt2 tables (the given R.java)
    // put anim at 0x01. So aapt gets the pins with types 0x01 and A (the R.java's attr type) swapped, and the
    // finished table + compiled XML + R.txt get the two type ids swapped back (swapTypes below).
    Set<Integer> usedTypes = pinned.values().stream().map(v -> (Integer.decode(v) >> 16) & 0xff).collect(Collectors.toSet());
    // The attr type is taken from the first pinned attr. With no attr pinned, it stays 0x01 if no
    // pin uses that type; otherwise the -1 marker sends it to the search below.
    int attrType = pinned.entrySet().stream().filter(e -> e.getKey().startsWith("attr/"))
        .mapToInt(e -> (Integer.decode(e.getValue()) >> 16) & 0xff).findFirst().orElse(usedTypes.contains(1) ? -1 : 1);
    // Picks the lowest type from 2 up that no pin uses, e.g. used types {1, 2, 3} give 4.
    if (attrType == -1) for (attrType = 2; usedTypes.contains(attrType); attrType++) {} // attr unpinned, 0x01 taken
    // A value of 1 means no swapping at all, because swap returns every id unchanged for it.
    final int swapA = attrType;
    Path gen = target.resolve("generated-res");
    // generated-res is rebuilt in full, so navigation copies and values files from a previous run
    // do not reach aapt.
    deleteTree(gen);
    Files.createDirectories(gen.resolve("values"));
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    int missing = 0;
    for (var e : pinned.entrySet()) {
      String type = e.getKey().split("/")[0], field = e.getKey().split("/")[1];
      // The realName lookup turns a mangled field back into the resource's own name, e.g. the
      // field ic_back_v2 maps back to a drawable file named ic-back.v2; with no entry, the field
      // name is used as it is.
      String name = realName.getOrDefault(type + "/" + field, field);
      // aapt quirk: a <public type="id"> must be defined in values; an @+id in a layout is seen too late
      if (type.equals("id")) ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
      else if (!type.equals("id") && !realName.containsKey(type + "/" + field)) { missing++; System.out.println("  warning: " + type + "/" + field + " is in R.java but no resource defines it; not pinned"); continue; }
      // The id is written through swap, so aapt sees attr at 0x01 and the R.java's 0x01 type at
      // swapA. With swapA 4, 0x7f040003 is pinned as 0x7f010003 and 0x7f010005 as 0x7f040005.
      pub.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"")
          .append(String.format("0x%08x", swap(Integer.decode(e.getValue()), swapA))).append("\"/>\n");
    }
    // aapt 1 has no res/navigation type: nav graphs are skipped (--ignore-assets) and served as xml files
    // behind a values alias, <item type="navigation" name="g">@xml/navigation__g</item>; getXml() follows it
    StringBuilder nav = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    // Only the app's own res folder is scanned for navigation graphs.
    if (Files.isDirectory(appRes))
      try (Stream<Path> s = Files.list(appRes)) {
        for (Path d : s.filter(x -> x.getFileName().toString().matches("navigation(-.*)?")).collect(Collectors.toList()))
          try (Stream<Path> fs = Files.list(d)) {
            for (Path f : fs.collect(Collectors.toList())) {
              String n = f.getFileName().toString().replaceAll("\\.xml$", "");
              // navigation-land/g.xml becomes xml-land/navigation__g.xml: replaceFirst changes the
              // folder's type and keeps its qualifiers.
              Path o = gen.resolve(d.getFileName().toString().replaceFirst("navigation", "xml")).resolve("navigation__" + n + ".xml");
              Files.createDirectories(o.getParent());
              Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
              // Only one alias is written per graph name, even when several qualifier folders hold
              // that graph. The indexOf test on the text built so far does this dedup, because the
              // alias in values/ has no qualifier.
              if (nav.indexOf("name=\"" + n + "\"") < 0) nav.append("  <item type=\"navigation\" name=\"").append(n).append("\">@xml/navigation__").append(n).append("</item>\n");
            }
          }
      }
    Files.writeString(gen.resolve("values/navigation.xml"), nav.append("</resources>\n"));
    Files.writeString(gen.resolve("values/public.xml"), pub.append("</resources>\n"));
    // aapt 1 quirk #2: @id/x used before (or without) an @+id/x in file order fails, aapt2 accepts it:
    // every id referenced anywhere is declared in values too
    Set<String> pinnedIdNames = new HashSet<>();
    // These ids already have their items in ids.xml from the loop above, so the loop below adds
    // every other id only once.
    for (String k : pinned.keySet()) if (k.startsWith("id/")) pinnedIdNames.add(realName.getOrDefault(k, k.substring(3)));
    // The TreeSet sorts the names, so the same input gives the same ids.xml on every run.
    for (String n : new TreeSet<>(declaredIds)) if (!pinnedIdNames.contains(n)) ids.append("  <item type=\"id\" name=\"").append(n).append("\"/>\n");
    Files.writeString(gen.resolve("values/ids.xml"), ids.append("</resources>\n"));
    log("public.xml: " + (pinned.size() - missing) + " ids pinned from R.java of " + givenPackages);

    // ---- 4. aapt
    Path aaptOut = target.resolve("aapt");
    deleteTree(aaptOut);
    Files.createDirectories(aaptOut);
    // The ignore list adds <dir>navigation* to the other patterns, so navigation folders are
    // skipped in every -S tree, app and AARs alike. minSdk and targetSdk default to 21 and 35.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", framework, "-F", target.resolve("resources.ap_").toString(),
        "-J", aaptOut.toString(), "--output-text-symbols", aaptOut.toString(),
        "--min-sdk-version", arg.getOrDefault("minSdk", "21"), "--target-sdk-version", arg.getOrDefault("targetSdk", "35"),
        "--ignore-assets", "!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:<dir>navigation*"));
    // assets: AARs' then the app's (app wins), merged into one folder for the single -A
    Path assets = target.resolve("merged-assets");
    deleteTree(assets);
    // The order matters: AAR assets are copied first and the app's last, and REPLACE_EXISTING lets
    // a later file overwrite an earlier one. Among AARs, the order of aars.txt decides.
    List<Path> assetDirs = new ArrayList<>();
    for (Path d : aars.values()) if (Files.isDirectory(d.resolve("assets"))) assetDirs.add(d.resolve("assets"));
    if (Files.isDirectory(base.resolve("src/main/assets"))) assetDirs.add(base.resolve("src/main/assets"));
    for (Path d : assetDirs) try (Stream<Path> s = Files.walk(d)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path o = assets.resolve(d.relativize(f).toString());
        Files.createDirectories(o.getParent());
        Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    // -A is passed only when some asset folder exists; merged-assets is cleared either way.
    if (!assetDirs.isEmpty()) { cmd.add("-A"); cmd.add(assets.toString()); }
    // first -S wins: app res, then the generated public.xml/ids.xml, then libraries
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    // The generated folder is always passed, so public.xml, ids.xml and navigation.xml reach aapt
    // even when there is no app res folder.
    cmd.add("-S"); cmd.add(gen.toString());
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    // Saved as one space-joined line for running by hand; arguments that contain spaces are not
    // quoted.
    Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // stderr is merged into stdout, and all of it is read before waitFor, so a verbose aapt cannot
    // stall on a full pipe.
    String aaptLog = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    Files.writeString(target.resolve("aapt.log"), aaptLog);
    if (rc != 0) {
      // Only the first 60 lines go to the console; aapt.log above already holds the full output.
      System.out.println(aaptLog.lines().limit(60).collect(Collectors.joining("\n")));
      throw new IllegalStateException("aapt failed (rc " + rc + "), full log in target/aapt.log, command in target/aapt-command.txt");
    }
    if (swapA != 1) {
      // The binary table and compiled XML inside resources.ap_ are rewritten in place; R.txt is
      // rewritten next as text.
      int n = swapTypes(target.resolve("resources.ap_"), swapA);
      List<String> rtxt = new ArrayList<>();
      for (String l : Files.readAllLines(aaptOut.resolve("R.txt"))) {
        // Only package-0x7f ids in R.txt are rewritten, e.g. with swapA 4, 0x7f010003 becomes
        // 0x7f040003. Ids inside styleable array lines get the same rewrite one by one.
        Matcher hm = Pattern.compile("0x7f[0-9a-f]{6}").matcher(l);
        StringBuilder b = new StringBuilder();
        while (hm.find()) hm.appendReplacement(b, String.format("0x%08x", swap(Integer.decode(hm.group()), swapA)));
        rtxt.add(hm.appendTail(b).toString());
      }
      Files.write(aaptOut.resolve("R.txt"), rtxt);
      log("swapped type ids 0x01 <-> 0x" + Integer.toHexString(swapA) + " in resources.arsc and " + n + " compiled XML files");
    }
    log("aapt: " + target.resolve("resources.ap_") + " (" + Files.size(target.resolve("resources.ap_")) / 1024 + " KiB)");

    // check that aapt honoured every pinned id
    Map<String, String> table = new HashMap<>();            // "type/name" -> 0x id  (R.txt names are mangled like R fields)
    // A line of the form 'int type name value' becomes one table entry. int[] lines fail the first
    // test and styleable index ints are skipped, which leaves one entry per plain resource.
    for (String l : Files.readAllLines(aaptOut.resolve("R.txt"))) {
      String[] t = l.split(" ", 4);
      if (t[0].equals("int") && !t[1].equals("styleable")) table.put(t[1] + "/" + t[2], t[3].trim());
    }
    int bad = 0;
    for (var e : pinned.entrySet()) {
      String got = table.get(e.getKey()); // (table is read after the swap)
      // Values are compared as numbers, so differences in case or zero-padding of the hex text do
      // not count. A pin that is absent from the table, such as one skipped with a warning, is not
      // checked.
      if (got != null && Long.decode(got).longValue() != Long.decode(e.getValue()).longValue()) {
        bad++;
        System.out.println("  ERROR: " + e.getKey() + " is " + got + " in the table, R.java says " + e.getValue());
      }
    }
    if (bad > 0) throw new IllegalStateException(bad + " pinned ids not honoured by aapt");

    // ---- 5. library R classes
    Path rOut = target.resolve("generated-sources/aar-r");
    deleteTree(rOut);
    // TreeMaps keep packages, nested classes and fields sorted, so the generated sources come out
    // the same on every run.
    Map<String, Map<String, Map<String, String>>> byPkg = new TreeMap<>(); // pkg -> type -> field -> value expr
    int unresolved = 0;
    for (var e : aars.entrySet()) {
      Path rtxt = e.getValue().resolve("R.txt"), man = e.getValue().resolve("AndroidManifest.xml");
      // An AAR without both an R.txt and an AndroidManifest.xml gets no R class.
      if (!Files.exists(rtxt) || !Files.exists(man)) continue;
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
      // Packages that have a given R.java are skipped. Several AARs with the same package merge
      // into one class through computeIfAbsent.
      if (!m.find() || givenPackages.contains(m.group(1))) continue;
      Map<String, Map<String, String>> cls = byPkg.computeIfAbsent(m.group(1), k -> new TreeMap<>());
      unresolved += libR(Files.readAllLines(rtxt), table, cls);
    }
    for (var e : byPkg.entrySet()) {
      StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\n@SuppressWarnings(\"all\")\npublic final class R {\n  private R() {}\n");
      for (var c : e.getValue().entrySet()) {
        sb.append("  public static final class ").append(c.getKey()).append(" {\n    private ").append(c.getKey()).append("() {}\n");
        for (var f : c.getValue().entrySet())
          sb.append("    public static final ").append(f.getValue().startsWith("{") ? "int[] " : "int ").append(f.getKey()).append(" = ").append(f.getValue()).append(";\n");
        sb.append("  }\n");
      }
      Path out = rOut.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.append("}\n"));
    }
    log(byPkg.size() + " library R classes written to " + rOut + (unresolved > 0 ? " (" + unresolved + " symbols not in the table, set to 0)" : ""));

    // ---- 6. Robolectric's build-system API file (what AGP writes with unitTests.includeAndroidResources = true)
    String pkg = null;
    // The app package is taken from the first package="..." in the manifest text.
    Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (mm.find()) pkg = mm.group(1);
    Path tc = target.resolve("generated-test-resources/com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
    props.setProperty("android_custom_package", pkg);
    try (Writer w = Files.newBufferedWriter(tc)) { props.store(w, "written by tools/AndroidRes.java"); }
    log("wrote " + tc);
    Files.writeString(fpFile, fingerprint);
  }

  /**
   * Swaps the type byte between 0x01 and a, and only in app ids (top byte 0x7f); framework ids and
   * all other types pass through. With a=4: 0x7f010002 becomes 0x7f040002, 0x7f040002 becomes
   * 0x7f010002, 0x7f020002 and 0x01010000 stay as they are. The mask 0xff00ffff clears only bits
   * 16-23, and swapping twice gives back the original id.
   */
  static int swap(int id, int a) {
    if ((id >>> 24) != 0x7f || a == 1) return id;
    int t = (id >> 16) & 0xff;
    return t == 1 ? (id & 0xff00ffff) | (a << 16) : t == a ? (id & 0xff00ffff) | (1 << 16) : id;
  }

  // ---- binary resource rewriting: swap package-0x7f type ids 0x01 <-> a everywhere in the .ap_
  static int swapTypes(Path apk, int a) throws IOException {
    // Writes to a sibling .tmp and moves it over the original only after every entry is written;
    // an exception leaves the original .ap_ in place.
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    int xmls = 0;
    try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e : Collections.list(in.entries())) {
        byte[] b = in.getInputStream(e).readAllBytes();
        // Every field is read little-endian, so the order is set before any read.
        java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (e.getName().equals("resources.arsc")) swapArsc(buf, a);
        else if (b.length > 8 && buf.getShort(0) == 0x0003 && buf.getShort(2) == 8) { swapXml(buf, a); xmls++; }
        ZipEntry o = new ZipEntry(e.getName());
        // A stored entry needs its size, compressed size and CRC set before it is written, whereas
        // ZipOutputStream computes these for deflated entries. Each entry keeps the method it had.
        if (e.getMethod() == ZipEntry.STORED) {
          o.setMethod(ZipEntry.STORED); o.setSize(b.length); o.setCompressedSize(b.length);
          CRC32 crc = new CRC32(); crc.update(b); o.setCrc(crc.getValue());
        }
        out.putNextEntry(o);
        out.write(b);
        out.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    return xmls;
  }

  static void swapValue(java.nio.ByteBuffer b, int off, int a) { // Res_value at off
    // Reads the data type from byte 3 of the value and the data word from offset 4. Only for the
    // four listed data types does the word go through swap; every other value is left as it is.
    int type = b.get(off + 3) & 0xff;
    if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(off + 4, swap(b.getInt(off + 4), a));
  }

  static void swapArsc(java.nio.ByteBuffer b, int a) {
    // Starts right after the table header, whose size is at offset 2, and moves from chunk to
    // chunk by each chunk's size field until the total size stored at offset 4.
    int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
    while (pos < end) {
      int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
      // Only package chunks with id 0x7f are rewritten; every other chunk is passed over by its
      // size.
      if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) swapPackage(b, pos, hs, size, a);
      pos += size;
    }
  }

  static void swapPackage(java.nio.ByteBuffer b, int pkg, int hs, int size, int a) {
    // type string pool: type id t is string t-1; swap the two offsets
    int ts = pkg + b.getInt(pkg + 8 + 4 + 256);
    // strings is the pool's string count, and offs is where its array of string offsets begins,
    // just past the pool header.
    int strings = b.getInt(ts + 8), offs = ts + (b.getShort(ts + 2) & 0xffff);
    // Because type id t is string t-1, swapping offset slots 0 and a-1 swaps the two type names,
    // e.g. with a=4, slots 0 and 3 trade places. If the pool holds fewer than a strings, the names
    // are left alone.
    if (a <= strings) {
      int o1 = b.getInt(offs), oa = b.getInt(offs + 4 * (a - 1));
      b.putInt(offs, oa);
      b.putInt(offs + 4 * (a - 1), o1);
    }
    int pos = pkg + hs;
    while (pos < pkg + size) {
      int type = b.getShort(pos) & 0xffff, chs = b.getShort(pos + 2) & 0xffff, csize = b.getInt(pos + 4);
      // Both kinds of chunk hold their type id in the byte at offset 8, which is swapped between 1
      // and a just as swap does for full ids.
      if (type == 0x0202 || type == 0x0201) {
        int id = b.get(pos + 8) & 0xff;
        b.put(pos + 8, (byte) (id == 1 ? a : id == a ? 1 : id));
      }
      if (type == 0x0201) {
        // Entries are read as a dense array of count offsets right after the chunk header. A set
        // bit 0 in the flags byte at offset 9 marks the sparse form, and that aborts the rewrite.
        if ((b.get(pos + 9) & 0x01) != 0) throw new IllegalStateException("sparse type chunk not supported");
        int count = b.getInt(pos + 12), entriesStart = pos + b.getInt(pos + 16);
        for (int i = 0; i < count; i++) {
          int eo = b.getInt(pos + chs + 4 * i);
          // An offset of -1 means the entry has no value in this configuration.
          if (eo == -1) continue;
          int e = entriesStart + eo, esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
          // With flag bit 0 set, the entry holds a parent id at +8 and a count at +12, followed by
          // count 12-byte pairs of name id and value starting after the entry's header size.
          // Otherwise a single value follows the header.
          if ((flags & 0x0001) != 0) {
            b.putInt(e + 8, swap(b.getInt(e + 8), a)); // parent
            int n = b.getInt(e + 12);
            for (int m = 0; m < n; m++) {
              int map = e + esize + 12 * m;
              b.putInt(map, swap(b.getInt(map), a)); // attr id (or enum/flag id)
              swapValue(b, map + 4, a);
            }
          } else swapValue(b, e + esize, a);
        }
      }
      pos += csize;
    }
  }

  static void swapXml(java.nio.ByteBuffer b, int a) {
    // Starts past the 8-byte file header and moves from chunk to chunk up to the file size stored
    // at offset 4.
    int pos = 8, end = b.getInt(4);
    while (pos < end) {
      int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
      // For 0x0180 chunks, every 4-byte word after the chunk header goes through swap, and swap
      // leaves words without the 0x7f top byte alone.
      if (type == 0x0180) for (int p = pos + hs; p < pos + size; p += 4) b.putInt(p, swap(b.getInt(p), a));
      else if (type == 0x0102) {
        // For 0x0102 chunks, the extension after the header gives the attribute start, size and
        // count at +8, +10 and +12; each attribute's typed value sits 12 bytes into the attribute.
        int ext = pos + hs, attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
        for (int i = 0; i < n; i++) swapValue(b, ext + attrStart + attrSize * i + 12, a);
      } else if (type == 0x0104) swapValue(b, pos + hs + 4, a);
      pos += size;
    }
  }

  static boolean wantClass(String n) {
    return !(n.equals("module-info.class") || n.endsWith("/module-info.class") || n.equals("META-INF/MANIFEST.MF")
        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.startsWith("META-INF/versions/"));
  }

  /**
   * Returns the names of the entries written, which step 1 stores in the stamp; a null filter
   * takes every file entry. A later entry with the same name overwrites the file from an earlier
   * entry or an earlier jar.
   */
  static List<String> unzip(Path zip, Path out, java.util.function.Predicate<String> filter) throws IOException {
    List<String> names = new ArrayList<>();
    out = out.toAbsolutePath().normalize();
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || (filter != null && !filter.test(e.getName()))) continue;
        Path o = out.resolve(e.getName()).normalize();
        // An entry whose normalized target lies outside out, e.g. ../x, is skipped and not listed.
        if (!o.startsWith(out)) continue;
        Files.createDirectories(o.getParent());
        // Copies only the current entry's bytes, because ZipInputStream ends the read at the entry
        // boundary.
        Files.copy(z, o, StandardCopyOption.REPLACE_EXISTING);
        names.add(e.getName());
      }
    }
    return names;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse path order puts children before their parents, so each directory is empty by the
    // time it is deleted.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }

  /**
   * Matches one android:name="..." attribute together with its leading whitespace, so cutting out
   * the match leaves the rest of the tag intact.
   */
  static final Pattern ATTR = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"");
  /**
   * Matches an <item> or <attr> named android:X, either self-closing or up to the first close tag
   * of the same kind through the \1 backreference; group 3 is that tail, which refsKnown scans.
   * DOTALL lets the body span lines.
   */
  static final Pattern ITEM = Pattern.compile("<(item|attr)\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</\\1>)", Pattern.DOTALL);
  static final Pattern REF = Pattern.compile("[@?]android:(?:(\\w+)/)?(\\w+)");

  /**
   * Captures a macro's name and its body, which may span lines.
   */
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");

  // aapt2-only <macro> resources (material): collected here, inlined where referenced, dropped from values
  static Map<String, String> collectMacros(Path res) throws IOException {
    Map<String, String> macros = new HashMap<>();
    try (Stream<Path> s = Files.walk(res)) {
      // Searches only files that sit directly in folders whose names start with values; a later
      // definition of the same macro name overwrites an earlier one.
      for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
    return macros;
  }

  // rewrites what aapt 1 rejects: <macro> (inlined), <id name=x/> (-> <item type="id">), format= on android: attrs
  // in declare-styleable, and android:X attributes / <item name="android:X"> / <attr name="android:X"> that the
  // API 29 framework lacks
  static String filterXml(String s, Set<String> fw, int[] dropped, Map<String, String> macros) {
    // Macro definitions are removed before any reference is inlined.
    if (s.contains("<macro")) s = MACRO.matcher(s).replaceAll("");
    // Up to five passes, so a macro whose body refers to another macro is expanded through as many
    // as five levels. An unknown name stays as written, and the contains test ends the loop once
    // no reference is left.
    for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
      Matcher mr = MACRO_REF.matcher(s);
      StringBuilder b = new StringBuilder();
      while (mr.find()) mr.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
      s = mr.appendTail(b).toString();
    }
    // E.g. <dimen name="w">50%p</dimen> becomes <item type="dimen" format="fraction"
    // name="w">50%p</item>. The two format= rewrites cover format written before the name and
    // after it.
    s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
         .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
         .replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-\\d.]+%p?)\\s*</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>")
         .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:")
         .replaceAll("(<attr\\s+name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1");
    StringBuilder sb = new StringBuilder();
    Matcher m = ITEM.matcher(s);
    int last = 0;
    // Copies the text between matches, and keeps a match only if its name is a framework attr and
    // every android: reference in its body is one too. Any other match is cut out and counted in
    // dropped[2].
    while (m.find()) {
      boolean unknown = !fw.contains("attr/" + m.group(2)) || !refsKnown(m.group(3), fw);
      sb.append(s, last, unknown ? m.start() : m.end());
      if (unknown) dropped[2]++;
      last = m.end();
    }
    s = sb.append(s.substring(last)).toString();
    sb = new StringBuilder();
    // This attribute pass runs on text that is already stripped of items, so nothing removed above
    // is counted again.
    m = ATTR.matcher(s);
    last = 0;
    while (m.find()) {
      // The match passed to refsKnown includes the attribute's own name, but REF needs a leading @
      // or ?, so only references in the value are checked.
      boolean unknown = !fw.contains("attr/" + m.group(1)) || !refsKnown(m.group(), fw);
      sb.append(s, last, unknown ? m.start() : m.end());
      if (unknown) dropped[1]++;
      last = m.end();
    }
    return sb.append(s.substring(last)).toString();
  }

  static boolean refsKnown(String text, Set<String> fw) {
    Matcher r = REF.matcher(text);
    while (r.find()) {
      // A match whose @ or ? directly follows a letter or digit, as in abc@android:x, is not
      // treated as a reference.
      if (text.startsWith("android:", r.start() + 1) && r.start() > 0 && Character.isLetterOrDigit(text.charAt(r.start() - 1))) continue;
      // Without a type part, as in ?android:textColor, the name is looked up as attr/textColor.
      String type = r.group(1) == null ? "attr" : r.group(1);
      if (!fw.contains(type + "/" + r.group(2))) return false;
    }
    return true;
  }

  static void parseRJava(String src, Map<String, String> pinned) {
    // line based: "class <type> {" opens a type, "int name = value;" pins it (styleable is not a resource type)
    String type = null;
    // The \bint\s+ prefix does not match int[] lines, so styleable arrays never pin. Decimal
    // values are accepted and written as hex, e.g. 2130903040 becomes 0x7f030000.
    Pattern cls = Pattern.compile("\\bclass\\s+(\\w+)"), field = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;");
    for (String l : src.split("\n")) {
      Matcher c = cls.matcher(l), f = field.matcher(l);
      // A class line sets the current type, except the outer R itself; a field on that same line
      // is not read, because the else branch is skipped.
      if (c.find()) { if (!c.group(1).equals("R")) type = c.group(1); }
      else if (type != null && !type.equals("styleable") && f.find())
        pinned.put(type + "/" + f.group(1), String.format("0x%08x", Long.decode(f.group(2)).intValue()));
    }
  }

  /**
   * Matches any opening tag with a name attribute, and captures the tag, the name and the rest of
   * the tag.
   */
  static final Pattern VALUE_NAME = Pattern.compile("<(\\w[\\w-]*)\\s+(?:[^>]*?\\s)?name=\"([^\"]+)\"([^>]*)>");
  static final Pattern NEW_ID = Pattern.compile("@\\+?id/([\\w.]+)");

  static void collectNames(Path res, Map<String, String> real, Set<String> ids) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // The resource type is the folder name before its first dash, e.g. drawable-hdpi gives
        // drawable.
        String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0];
        String fn = f.getFileName().toString();
        if (!type.equals("values")) {
          // A file resource's name is its file name without .9.png or its last extension, e.g.
          // btn.9.png gives btn.
          String n = fn.replaceAll("\\.9\\.png$", "").replaceAll("\\.[^.]+$", "");
          // The key uses the R field spelling, with '.' and '-' turned into '_', so that step 3
          // can map pins back to real names.
          real.putIfAbsent(type + "/" + n.replaceAll("[.\\-]", "_"), n);
        }
        if (!fn.endsWith(".xml")) continue;
        String x = Files.readString(f);
        Matcher m = NEW_ID.matcher(x);
        while (m.find()) { ids.add(m.group(1)); real.putIfAbsent("id/" + m.group(1).replaceAll("[.\\-]", "_"), m.group(1)); }
        if (!type.equals("values")) continue;
        m = VALUE_NAME.matcher(x);
        while (m.find()) {
          String tag = m.group(1), name = m.group(2), t = tag;
          // For <item> and <public>, the resource type comes from their type attribute; a tag
          // without one is skipped.
          if (tag.equals("item") || tag.equals("public")) {
            Matcher tm = Pattern.compile("type=\"(\\w+)\"").matcher(m.group());
            if (!tm.find()) continue;
            t = tm.group(1);
          }
          // Styleables, the root element and android: overrides are not app resources, so they get
          // no entry.
          if (t.equals("declare-styleable") || t.equals("resources") || name.startsWith("android:")) continue;
          // string-array and integer-array resources both appear under array in R.
          if (t.equals("string-array") || t.equals("integer-array")) t = "array";
          if (t.equals("id")) ids.add(name);
          real.putIfAbsent(t + "/" + name.replaceAll("[.\\-]", "_"), name);
        }
      }
    }
  }

  // one AAR's R.txt -> fields of its R class with the final ids; styleables re-sorted by final attr id
  static int libR(List<String> lines, Map<String, String> table, Map<String, Map<String, String>> cls) {
    int unresolved = 0;
    Map<String, String[]> arrays = new LinkedHashMap<>();       // styleable -> lib ids
    Map<String, Map<String, Integer>> index = new HashMap<>(); // styleable -> index field -> lib index
    for (String l : lines) {
      String[] t = l.split(" ", 4);
      if (t.length < 4) continue;
      // An int[] line holds a styleable's attr ids written as {a, b}; an empty {} gives an empty
      // array.
      if (t[0].equals("int[]")) {
        String in = t[3].replaceAll("[{}\\s]", "");
        arrays.put(t[2], in.isEmpty() ? new String[0] : in.split(","));
      } else if (t[1].equals("styleable")) {
        String st = null;
        // An index field goes to the longest styleable name that prefixes it plus '_', so
        // Foo_Bar_x goes to Foo_Bar rather than Foo when both exist. Only arrays already read are
        // considered, so an int[] line must come before its index lines.
        for (String a : arrays.keySet()) if (t[2].startsWith(a + "_") && (st == null || a.length() > st.length())) st = a;
        if (st != null) index.computeIfAbsent(st, k -> new LinkedHashMap<>()).put(t[2], Integer.decode(t[3].trim()));
      } else {
        // Every other int is looked up by type/name in the final table; a miss counts as
        // unresolved and becomes 0.
        String v = table.get(t[1] + "/" + t[2]);
        if (v == null) { unresolved++; v = "0"; }
        cls.computeIfAbsent(t[1], k -> new TreeMap<>()).put(t[2], v);
      }
    }
    Map<String, String> st = cls.computeIfAbsent("styleable", k -> new TreeMap<>());
    for (var e : arrays.entrySet()) {
      String name = e.getKey();
      String[] libIds = e.getValue();
      Map<String, Integer> idx = index.getOrDefault(name, Map.of());
      long[] fin = new long[libIds.length];
      // fin gets one final id per index field; a slot with no index field keeps 0.
      for (var f : idx.entrySet()) {
        String attr = f.getKey().substring(name.length() + 1);
        int i = f.getValue();
        long v;
        // android_ attributes keep the library's own framework id when it is non-zero; every other
        // attribute takes its attr id from the app table.
        if (attr.startsWith("android_") && Long.decode(libIds[i]) != 0) v = Long.decode(libIds[i]);
        else {
          String id = table.get("attr/" + attr);
          // An attr missing from the table gets 0x7fffffff minus its index, which keeps
          // placeholders distinct and sorts them after every 0x7f id.
          if (id == null) { unresolved++; v = 0x7fffffffL - i; } else v = Long.decode(id);
        }
        fin[i] = v;
      }
      // The final ids are sorted ascending, and each index field is then reset to its id's
      // position. E.g. fin [0x7f030005, 0x0101009a] sorts to [0x0101009a, 0x7f030005], so the
      // field with old index 0 becomes 1 and the one with old index 1 becomes 0.
      Long[] sorted = Arrays.stream(fin).boxed().sorted().toArray(Long[]::new);
      st.put(name, Arrays.stream(sorted).map(x -> String.format("0x%08x", x)).collect(Collectors.joining(", ", "{ ", " }")));
      for (var f : idx.entrySet()) st.put(f.getKey(), String.valueOf(Arrays.asList(sorted).indexOf(fin[f.getValue()])));
    }
    // Removed again when no styleable was written, so no empty nested class is generated.
    if (st.isEmpty()) cls.remove("styleable");
    return unresolved;
  }
}
