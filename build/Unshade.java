/*
 * Copies a jar entry by entry and rewrites only .class files, walking each class's constant pool
 * so that every UTF8 constant can lose the shading prefix while all other constants are copied
 * byte for byte. The pool keeps its count and order, so every index used by the rest of the class
 * stays valid.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * Rewrites kotlin-parcelize-compiler (built for kotlin-compiler-embeddable, where IntelliJ is shaded under
 * org.jetbrains.kotlin.com.intellij) for the unshaded compiler that kotlin-maven-plugin runs: every
 * constant-pool UTF8 entry loses the shading prefix. Usage: Unshade in.jar out.jar
 */
public class Unshade {
    /**
     * Slash form for internal names and descriptors, dotted form for names in string constants;
     * "org/jetbrains/kotlin/com/intellij/" has 34 bytes and "com/intellij/" 13, so each
     * replacement shortens a string by 21 bytes and the new length always fits the two-byte length
     * field.
     */
    static final String[][] MAP = {{"org/jetbrains/kotlin/com/intellij/", "com/intellij/"},
            {"org.jetbrains.kotlin.com.intellij.", "com.intellij."}};

    public static void main(String[] args) throws IOException {
        File out = new File(args[1]);
        // Skips the work when the output is at least as new as the input.
        if (out.exists() && out.lastModified() >= new File(args[0]).lastModified()) return;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                // Entries that are not classes, including resource files that name shaded classes,
                // are copied unchanged; each new entry is built from the name alone.
                if (e.getName().endsWith(".class")) data = rewrite(data);
                zos.putNextEntry(new ZipEntry(e.getName()));
                zos.write(data);
            }
        }
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
        DataOutputStream out = new DataOutputStream(bos);
        // The magic number and then the minor and major version are copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool slots are numbered from 1 up to count - 1, hence the start at 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1 -> {
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    // ISO-8859-1 maps each byte to one char and back, so non-ASCII bytes of
                    // modified UTF-8 survive the round trip unchanged.
                    String str = new String(s, StandardCharsets.ISO_8859_1);
                    for (String[] m : MAP) str = str.replace(m[0], m[1]);
                    byte[] r = str.getBytes(StandardCharsets.ISO_8859_1);
                    out.writeShort(r.length);
                    out.write(r);
                    continue;
                }
                // Long and double constants take 8 bytes and two pool slots, so the index skips
                // one.
                case 5, 6 -> { size = 8; i++; }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> size = 4;
                case 15 -> size = 3;
                case 7, 8, 16, 19, 20 -> size = 2;
                // An unknown tag has no known payload size, so the rest of the pool cannot be
                // parsed.
                default -> throw new IOException("constant pool tag " + tag);
            }
            byte[] raw = new byte[size];
            in.readFully(raw);
            out.write(raw);
        }
        // Everything after the pool is copied verbatim.
        out.write(in.readAllBytes());
        return bos.toByteArray();
    }
}
