import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Does what ARouter's Gradle plugin (arouter-register) does for an Android build: writes into
 * LogisticsCenter.loadRouterMap() a register(...) call for each route table the app and ARouter itself hold, so that
 * ARouter.init finds them without scanning dex files.
 * Usage: java ARouterRegister.java ARouter-classes.jar ROUTES_SOURCE_DIR
 */
public class ARouterRegister {
    private static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter.class";

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]);
        java.util.List<String> tables = new java.util.ArrayList<>();
        for (String name : new File(args[1]).list()) {
            if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.java")) {
                tables.add("com.alibaba.android.arouter.routes." + name.replace(".java", ""));
            }
        }
        try (ZipFile in = new ZipFile(jar)) { // the library's own tables (its interceptor and autowired services)
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.matches("com/alibaba/android/arouter/routes/ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                    tables.add(name.replace(".class", "").replace('/', '.'));
                }
            }
        }
        java.util.Collections.sort(tables);
        File out = new File(jar.getPath() + ".registered");
        try (ZipFile in = new ZipFile(jar); ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out.toPath()))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data;
                try (InputStream stream = in.getInputStream(entry)) {
                    data = stream.readAllBytes();
                }
                if (entry.getName().equals(CENTER)) {
                    data = rewrite(data, tables);
                }
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(data);
                zip.closeEntry();
            }
        }
        Files.move(out.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static byte[] rewrite(byte[] data, java.util.List<String> tables) {
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        new ClassReader(data).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "registerByPlugin", "Z");
                for (String table : tables) {
                    mv.visitLdcInsn(table);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                return null;
            }
        }, 0);
        return writer.toByteArray();
    }
}
