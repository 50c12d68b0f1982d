// Android build steps for Maven (run by gmavenplus at generate-sources):
// unpack each AAR dependency, put its classes.jar on the class path, merge the library manifests
// into the app's, and let Debian's aapt make the R classes and the resources apk from src/main/res
// and every library's res. Also adds the stubs/ source folders.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

static String packageOf(String manifest) { (manifest =~ /\bpackage="([^"]+)"/)[0][1] }

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, 'aar')
def genDir = new File(target, 'generated-sources/aapt')
def idsDir = new File(target, 'aapt-ids/values')
[aarDir, genDir, idsDir].each { it.mkdirs() }

def libs = []   // [dir, pkg, manifest], direct dependencies first
def aars = project.artifacts.findAll { it.type == 'aar' }
aars = aars.sort { a -> a.dependencyTrail.size() }
aars.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    def jar = new File(dir, 'classes.jar')
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.directory) return
                if (e.name == 'classes.jar' || e.name == 'AndroidManifest.xml' || e.name.startsWith('res/')) {
                    def out = new File(dir, e.name)
                    out.parentFile.mkdirs()
                    out.withOutputStream { os -> os << zip.getInputStream(e) }
                }
            }
        }
        // What AAPT v1 rejects in library values.
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachDirMatch(~/values.*/) { vd ->
            vd.eachFileMatch(~/.*\.xml/) { f ->
                def t = f.getText('UTF-8')
                def n = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                n = n.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                n = n.replaceAll(/<attr format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
                if (n != t) f.setText(n, 'UTF-8')
            }
        }
        if (!jar.exists()) {   // an AAR without classes still needs a jar on the class path
            new java.util.jar.JarOutputStream(new FileOutputStream(jar)).close()
        }
        stamp.text = ''
    }
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    handler.extension = 'jar'
    a.artifactHandler = handler
    a.file = jar
    def mf = new File(dir, 'AndroidManifest.xml')
    if (new File(dir, 'res').exists() && mf.exists()) {
        libs << [dir: dir, pkg: packageOf(mf.getText('UTF-8')), manifest: mf]
    } else if (mf.exists()) {
        libs << [dir: null, pkg: null, manifest: mf]
    }
}

// Merged manifest: the app's, plus the libraries' permissions and application children.
def appManifest = new File(base, 'src/main/AndroidManifest.xml').getText('UTF-8')
def appId = packageOf(appManifest)
def perms = new LinkedHashSet<String>()
def appChildren = new StringBuilder()
libs.each { l ->
    def t = l.manifest.getText('UTF-8').replace('${applicationId}', appId)
            .replaceAll(/\s+tools:[A-Za-z]+="[^"]*"/, '')
    (t =~ /(?s)<uses-permission\b[^>]*?\/>/).each { perms << it }
    def m = t =~ /(?s)<application\b[^>]*?>(.*?)<\/application>/
    if (m.find()) appChildren << m.group(1)
}
def merged = appManifest.replaceFirst(/(<application\b[^>]*?>)/, { all, open -> open + appChildren.toString().replace('$', '\\$') })
def ownPerms = perms.findAll { !appManifest.contains(((it =~ /android:name="([^"]+)"/)[0][1]) as String) }
merged = merged.replaceFirst(/(<application\b)/, ownPerms.join('\n    ') + '\n    $1')
merged = merged.replaceAll(/\s+tools:[A-Za-z]+="[^"]*"/, '')
def mergedManifest = new File(target, 'AndroidManifest.xml')
mergedManifest.setText(merged, 'UTF-8')

// Every @+id, declared ahead, since AAPT v1 cannot resolve forward references.
def resDirs = [new File(base, 'src/main/res')] + libs.findAll { it.dir }.collect { new File(it.dir, 'res') }
def ids = new TreeSet<String>()
resDirs.findAll { it.exists() }.each { rd ->
    rd.eachFileRecurse { f ->
        if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/([A-Za-z0-9_.]+)/).each { ids << it[1] }
    }
}
new File(idsDir, 'ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        ids.collect { "  <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')

def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', mergedManifest.path]
resDirs.findAll { it.exists() }.each { cmd += ['-S', it.path] }
cmd += ['-S', idsDir.parentFile.path, '-I', androidJar, '-J', genDir.path,
        '-F', new File(target, 'resources.ap_').path]
def pkgs = libs.findAll { it.pkg && it.pkg != appId }.collect { it.pkg }.unique()
if (pkgs) cmd += ['--extra-packages', pkgs.join(':')]
def proc = cmd.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    throw new RuntimeException("aapt failed:\n" + err + out)
}

project.addCompileSourceRoot(genDir.path)
def stubApp = new File(base, 'stubs/app/java')
if (stubApp.exists()) project.addCompileSourceRoot(stubApp.path)
def stubServer = new File(base, 'stubs/server/java')
if (stubServer.exists()) project.addTestCompileSourceRoot(stubServer.path)

// Robolectric reads the merged manifest and the resources apk from here.
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${mergedManifest.path}\n" +
        "android_resource_apk=${new File(target, 'resources.ap_').path}\n" +
        "android_custom_package=${appId}\n"
