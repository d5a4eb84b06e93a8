/*
 * Tests CompressionUtil's zipFile and unzipStream. A round trip restores the files under the
 * zipped folder's own name. An entry named "../escaped.txt" is not written to the target's parent.
 * A truncated archive makes unzipStream throw IOException, and an output stream that fails makes
 * zipFile throw IOException.
 */
package com.solrelia.smartmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

public class CompressionUtilTest {

    /**
     * TemporaryFolder creates a fresh root for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipAndUnzipRoundTrip() throws Exception {
        File dir = tmp.newFolder("update");
        Files.write(new File(dir, "a.txt").toPath(), "alpha".getBytes(StandardCharsets.UTF_8));
        new File(dir, "sub").mkdir();
        Files.write(new File(dir, "sub/b.txt").toPath(), "beta".getBytes(StandardCharsets.UTF_8));

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        CompressionUtil util = new CompressionUtil();
        // Zips the folder "update" itself, so the entries carry that name as a prefix.
        util.zipFile(dir, zip);

        File out = tmp.newFolder("out");
        util.unzipStream(new ByteArrayInputStream(zip.toByteArray()), out);
        // The extracted path includes "update/", which shows the folder name is kept in the entry
        // paths.
        assertEquals("alpha", new String(Files.readAllBytes(new File(out, "update/a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("beta", new String(Files.readAllBytes(new File(out, "update/sub/b.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void entriesOutsideTheFolderAreSkipped() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipArchiveOutputStream out = new ZipArchiveOutputStream(zip)) {
            out.putArchiveEntry(new ZipArchiveEntry("../escaped.txt"));
            out.write("x".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        File target = tmp.newFolder("target");
        new CompressionUtil().unzipStream(new ByteArrayInputStream(zip.toByteArray()), target);
        // "../escaped.txt" would resolve from target to tmp's root, so the absence is checked
        // there.
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }

    @Test
    public void aTruncatedArchiveFailsTheUnzip() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipArchiveOutputStream out = new ZipArchiveOutputStream(zip)) {
            byte[] pattern = new byte[4096];
            // Random bytes barely compress, so the entry's data runs well past 200 bytes. Seed 1
            // keeps them the same on every run.
            new Random(1).nextBytes(pattern);
            out.putArchiveEntry(new ZipArchiveEntry("pattern.dat"));
            out.write(pattern);
            out.closeArchiveEntry();
        }
        // Cutting the archive at 200 bytes ends it in the middle of the entry's data, with no
        // central directory.
        byte[] truncated = Arrays.copyOf(zip.toByteArray(), 200);
        try {
            new CompressionUtil().unzipStream(new ByteArrayInputStream(truncated), tmp.newFolder("cut"));
            fail("a truncated archive unzipped without an error");
        } catch (IOException expected) {
        }
    }

    @Test
    public void aFailedArchiveWriteFailsTheZip() throws Exception {
        File dir = tmp.newFolder("logs");
        Files.write(new File(dir, "a.txt").toPath(), "alpha".getBytes(StandardCharsets.UTF_8));
        // Every byte write throws, so any attempt by zipFile to write the archive fails.
        OutputStream broken = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        };
        try {
            new CompressionUtil().zipFile(dir, broken);
            fail("the zip reported success although nothing was written");
        } catch (IOException expected) {
        }
    }
}
