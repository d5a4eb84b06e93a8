package com.solrelia.smartmedic;

import com.dalleria.mvaccine.crypto.S;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public final class CompressionUtil {
    private static boolean DEBUG = false;


    /**
     * Close quietly.
     *
     * @param output the output
     */
    public static void closeQuietly(FileOutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Extract zip.
     *
     * @param inStream    the in stream
     * @param outputDir   the output dir
     * @param charsetName the charset name
     * @throws IOException the io exception
     */
    public void extractZip(InputStream inStream, File outputDir, String charsetName) throws IOException {
        ZipArchiveInputStream zipStream;
        BufferedOutputStream fileOutputStream;
        byte[] readBuffer = new byte[8192];
        int n;
        zipStream = new ZipArchiveInputStream(inStream, charsetName, false);
        fileOutputStream = null;
        try {
            while (true) {
                ZipArchiveEntry entry = zipStream.getNextZipEntry();
                if (entry == null) {
                    break;
                }
                // Get the name of the file
                String entryName = entry.getName();

                // Extract directory
                if (entry.isDirectory()) {
                    File dir = new File(outputDir, entryName);
                    if (!isWithinDirectory(outputDir, dir)) {
                        continue;
                    }
                    dir.mkdirs();
                    debugLog(S.anyValidIdentifierName("") + entryName);
                } else {
                    File file = new File(outputDir, entryName);
                    if (!isWithinDirectory(outputDir, file)) {
                        continue;
                    }
                    try {
                        file.getParentFile().mkdirs();
                        file.createNewFile();

                        fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                        while ((n = zipStream.read(readBuffer)) >= 0) {
                            fileOutputStream.write(readBuffer, 0, n);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                    }
                    debugLog(S.anyValidIdentifierName("") + entryName);

                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                zipStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Zip file to.
     *
     * @param inputFile     the input file
     * @param directory     the directory
     * @param encodingType  the encoding type
     * @param includeParent the include parent
     */
    public void zipFileTo(File inputFile, File directory, String encodingType, boolean includeParent) throws IOException {
        String fileName = inputFile.getName();
        if (!inputFile.isDirectory()) {
            int index = fileName.lastIndexOf(S.anyValidIdentifierName(""));
            if (index > 0) {
                fileName = fileName.substring(0, index);
            }
        }
        String zipName = fileName + S.anyValidIdentifierName("");
        File zipFile = new File(directory, zipName);
        FileOutputStream stream = null;
        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
                stream = new FileOutputStream(zipFile);
                writeZipEntries(inputFile, stream, encodingType, includeParent);

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                closeQuietly(stream);
            }
        }
    }


    private String relativePath(File parentDir, File file) {
        String parentPath = parentDir.getAbsolutePath();
        String filePath = file.getAbsolutePath();

        String relative;
        int pos = parentPath.length();
        relative = filePath.substring(pos);
        relative = relative.replace(File.separatorChar, '/');
        if (relative.startsWith("")) {
            relative = relative.substring(1);
        }

        if (file.isDirectory() && !relative.endsWith(""))
            relative += "";
        return relative;
    }

    /**
     * Unzip file to directory with charset.
     *
     * @param input     the input
     * @param outputDir the output dir
     * @param charset   the charset
     * @throws IOException the io exception
     */
    public void unzipFileToDirectoryWithCharset(File input, File outputDir, String charset) throws IOException {
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(input);
            extractZip(fs, outputDir, charset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Write zip entries.
     *
     * @param file          the file
     * @param outputStream  the output stream
     * @param encoding      the encoding
     * @param includeParent the include parent
     */
    public void writeZipEntries(File file, OutputStream outputStream, String encoding, boolean includeParent) throws IOException {

        // Open the ZIP file
        ZipArchiveOutputStream zip = new ZipArchiveOutputStream(outputStream);
        zip.setEncoding(encoding);
        byte[] readBuffer = new byte[8192];
        int n;

        Stack<File> fileStack = new Stack<File>();
        File parentFile = file;

        // Handle input file
        if (file.isDirectory()) {
            if (!includeParent) {
                File[] files = file.listFiles(); // list all the files and directories inside the folder
                for (int i = 0; i < files.length; i++) {
                    fileStack.push(files[i]);
                }
            } else {
                fileStack.push(file);
                parentFile = file.getParentFile();
            }
        } else {
            fileStack.push(file);
            parentFile = file.getParentFile();
        }

        while (!fileStack.isEmpty()) {
            FileInputStream fs = null;
            File currentFile = fileStack.pop();
            String path = relativePath(parentFile, currentFile);
            if (currentFile.isDirectory()) {
                debugLog(S.anyValidIdentifierName("") + path);
                File[] files = currentFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        fileStack.push(files[i]);
                    } else {
                        fileStack.add(0, files[i]);
                    }
                }
            } else {
                debugLog(S.anyValidIdentifierName("") + path);
                ZipArchiveEntry zipEntry = new ZipArchiveEntry(path);

                try {
                    zip.putArchiveEntry(zipEntry);
                    fs = new FileInputStream(currentFile);

                    while ((n = fs.read(readBuffer, 0, readBuffer.length)) >= 0) {
                        zip.write(readBuffer, 0, n);
                    }
                    fs.close();
                    zip.closeArchiveEntry();

                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    closeQuietly(fs);
                }
            }
        }

        try {
            zip.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Unzip file to directory.
     *
     * @param input     the input
     * @param outputDir the output dir
     * @throws IOException the io exception
     */
    public void unzipFileToDirectory(File input, File outputDir) throws IOException {
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(input);
            extractZip(fs, outputDir, Charset.defaultCharset().name());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fs);
        }
    }

    /**
     * Close quietly.
     *
     * @param input the input
     */
    public static void closeQuietly(FileInputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zip file.
     *
     * @param file          the file
     * @param includeParent the include parent
     * @throws IOException the io exception
     */
    public void zipFile(File file, boolean includeParent) throws IOException {
        zipFile(file, Charset.defaultCharset().name(), includeParent);
    }


    /**
     * Unzip file.
     *
     * @param input           the input
     * @param charsetEncoding the charset encoding
     * @throws IOException the io exception
     */
    public void unzipFile(File input, String charsetEncoding) throws IOException {
        unzipFileToDirectoryWithCharset(input, input.getParentFile(), charsetEncoding);
    }
    /**
     * Unzip stream.
     *
     * @param inputStream the input stream
     * @param outputDir   the output dir
     * @throws IOException the io exception
     */
    public void unzipStream(InputStream inputStream, File outputDir) throws IOException {
        extractZip(inputStream, outputDir, Charset.defaultCharset().name());
    }

    /**
     * Unzip file.
     *
     * @param input the input
     * @throws IOException the io exception
     */
    public void unzipFile(File input) throws IOException {
        unzipFile(input, Charset.defaultCharset().name());
    }

    /**
     * Zip file.
     *
     * @param fileToZip     the file to zip
     * @param charset       the charset
     * @param includeParent the include parent
     * @throws IOException the io exception
     */
    public void zipFile(File fileToZip, String charset, boolean includeParent) throws IOException {
        zipFileTo(fileToZip, fileToZip.getParentFile(), charset, includeParent);
    }

    private static void debugLog(String msg) {
        if (DEBUG)
            System.out.println(msg);
    }

    private static boolean isWithinDirectory(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Zip file with root.
     *
     * @param fileToZip the file to zip
     * @throws IOException the io exception
     */
    public void zipFileWithRoot(File fileToZip) throws IOException {
        zipFile(fileToZip, Charset.defaultCharset().name(), true);
    }

    /**
     * Zip file.
     *
     * @param f            the f
     * @param outputStream the output stream
     * @throws IOException the io exception
     */
    public void zipFile(File f, OutputStream outputStream) throws IOException {
        writeZipEntries(f, outputStream, Charset.defaultCharset().name(), true);
    }
}
