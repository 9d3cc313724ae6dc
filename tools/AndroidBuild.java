// Build step run by the pom (exec-maven-plugin, single-file java program): Maven puts no AAR on a
// class path, so this unpacks each AAR's classes.jar into target/classes (androidx.test ones into
// target/test-classes) and its res/ into target/aar-res, then runs Debian's aapt to write R for this
// app and the support packages, and the resource APK that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), target = Paths.get(args[1]), gen = Paths.get(args[2]);
        // aapt -m writes R.java under gen (-J) from the app's manifest and res; each AAR with
        // resources later adds its own -S folder.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "-J", gen.toString(),
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        // Sorted so the -S folders and the package list come in the same order on every run.
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(files);
        for (File aar : files) {
            String name = aar.getName().replace(".aar", "");
            // androidx.test AARs go to test-classes, so their classes sit on the test class path
            // only.
            Path classes = target.resolve(name.startsWith("androidx.test") ? "test-classes" : "classes");
            // The resource folder takes the file name, fixed here before the manifest below may
            // replace name with the AAR's package.
            Path res = target.resolve("aar-res").resolve(name);
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.getName().equals("classes.jar")) {
                        unzip(new ZipInputStream(zip.getInputStream(e)), classes);
                    } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        hasRes = true;
                        copy(zip.getInputStream(e), res.resolve(e.getName()));
                    } else if (e.getName().equals("AndroidManifest.xml")) {
                        String manifest = new String(zip.getInputStream(e).readAllBytes());
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        // The first package attribute in the AAR's manifest becomes the name
                        // passed to --extra-packages, so R is also written for that package.
                        if (m.find()) name = m.group(1);
                    }
                }
            }
            // An AAR without res files adds no folder and no package.
            if (hasRes) {
                cmd.addAll(List.of("-S", res.resolve("res").toString()));
                packages.add(name);
            }
        }
        Files.createDirectories(gen);
        // --auto-add-overlay lets the AAR folders add resources the app lacks. -I is the framework
        // resource APK that aapt links against, -A adds the assets, and -F writes the packaged
        // resources.
        cmd.addAll(List.of("--auto-add-overlay", "--extra-packages", String.join(":", packages),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-A", "src/main/assets",
                "-F", target.resolve("resources.ap_").toString()));
        int code = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        // A failing aapt stops the build with its exit code.
        if (code != 0) throw new IllegalStateException("aapt failed: " + code);
    }

    static void unzip(ZipInputStream in, Path dir) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Directories are skipped because copy makes parent folders, and META-INF entries are
            // left out of the class tree.
            if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) copy(in, dir.resolve(e.getName()));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // REPLACE_EXISTING lets a rerun overwrite earlier output; when two AARs hold the same
        // path, the later one in sorted order wins.
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
