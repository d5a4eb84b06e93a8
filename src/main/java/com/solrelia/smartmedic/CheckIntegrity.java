/*
 * Checks that files in the app's private files directory are unmodified. verifyIntegrity first
 * compares a full-content digest of one file against a fixed expected value. It then builds a
 * CheckIntegrity over one of two path sets and computes a sampled digest for each path with
 * computeAllDigests. Each digest is checked against a hex-encoded signature file by verifyFile,
 * which uses the public key from a certificate file in the same directory. The helper methods
 * report failure through empty strings, null or -1 rather than exceptions, and verifyIntegrity
 * returns false on the first mismatch or missing signature file.
 */
package com.solrelia.smartmedic;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dalleria.mvaccine.crypto.RsaCipher;
import com.dalleria.mvaccine.crypto.CertificateData;
import com.dalleria.mvaccine.crypto.ConstantStrings;
import com.dalleria.mvaccine.crypto.CryptoException2;
import com.dalleria.mvaccine.crypto.HexEncoder;
import com.dalleria.mvaccine.crypto.HsmSocket;
import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.Util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final public class CheckIntegrity
{
    /**
     * Sampled digests, one per entry of paths at the same index. This stays null until
     * computeAllDigests allocates it, so verifyIntegrity calls that method before reading it.
     */
    String[] digests;
    String[] paths;

    public CheckIntegrity(String[] paths)
    {
        this.paths = paths;
    }

    /**
     * Returns true only when the reference digest matches and every sampled digest verifies
     * against its signature. fromMemory selects which pair of target files and signature files is
     * checked. cpuAbi is inserted into the ABI-specific paths, but the second sourceDigests entry
     * uses mode, derived from Build.CPU_ABI, instead.
     */
    static boolean verifyIntegrity(Context context, String cpuAbi, boolean fromMemory)
    {
        String filesPath = context.getFilesDir().getAbsolutePath() + "";

        // mode is empty unless the device's primary ABI string contains the decoded value.
        String mode = Build.CPU_ABI.contains(HsmSocket.decode("")) ? ConstantStrings.decode("") : "";

        String[] sourcePaths =
        { filesPath + HsmSocket.decode(""), filesPath + ConstantStrings.decode("") + cpuAbi + HsmSocket.decode("") };
        String[] sourceDigests = { filesPath + ConstantStrings.decode(""), filesPath + HsmSocket.decode("") + mode + ConstantStrings.decode("") };

        String[] contentPaths = { filesPath + HsmSocket.decode(""), filesPath + ConstantStrings.decode("") + cpuAbi + HsmSocket.decode("") };
        String[] contentDigests = { filesPath + ConstantStrings.decode(""), filesPath + HsmSocket.decode("") + cpuAbi + ConstantStrings.decode("") };

        // Index i of the chosen path array is paired with index i of sourceDigests or
        // contentDigests, so each pair of arrays must keep the same length, two entries each here.
        CheckIntegrity sourceFingerPrint = fromMemory ? new CheckIntegrity(sourcePaths) : new CheckIntegrity(contentPaths);

        // Check content fingerprint
        String contentFingerPrint = sourceFingerPrint.computeFileDigest(filesPath + HsmSocket.decode(""));
        // computeFileDigest returns an empty string rather than null on any failure, so this
        // comparison never sees null, and a missing file simply fails the match.
        if (!contentFingerPrint.equalsIgnoreCase(ConstantStrings.decode("")))
        {
            if (Constants.debug)
                Log.d(HsmSocket.decode(""), ConstantStrings.decode("") + sourceFingerPrint.computeFileDigest(filesPath + HsmSocket.decode("")));

            return false;
        }

        if (Constants.debug)
            Log.d(ConstantStrings.decode(""), HsmSocket.decode(""));

        // Must run before the loop below, because it allocates and fills the digests array the
        // loop iterates over.
        sourceFingerPrint.computeAllDigests();

        if (Constants.debug)
            Log.d(ConstantStrings.decode(""), HsmSocket.decode(""));

        for (int i = 0; i < sourceFingerPrint.digests.length; i++)
        {
            if (Constants.debug)
            {
                if (fromMemory)
                    Log.d(ConstantStrings.decode(""), HsmSocket.decode("") + sourceDigests[i]);
                else
                    Log.d(ConstantStrings.decode(""), HsmSocket.decode("") + contentDigests[i]);
            }

            // The signature file is stored as hex text and decoded to raw bytes before
            // verification.
            byte[] contentData = null;
            if (fromMemory)
                contentData = sourceFingerPrint.readFileBytes(sourceDigests[i]);
            else
                contentData = sourceFingerPrint.readFileBytes(contentDigests[i]);

            if (Constants.debug)
                Log.d(ConstantStrings.decode(""), HsmSocket.decode("") + contentData);

            // A missing or unopenable signature file fails the whole check immediately.
            if (contentData == null)
                return false;

            // verifyFile returns 0 when the signature matches
            int ret = sourceFingerPrint.verifyFile(sourceFingerPrint.digests[i], HexEncoder.decode(contentData), context);
            if (ret != 0)
            {
                if (Constants.debug)
                {
                    Log.d(ConstantStrings.decode(""), HsmSocket.decode("") + contentData);
                    Log.d(ConstantStrings.decode(""), HsmSocket.decode("") + i + ConstantStrings.decode("") + sourceFingerPrint.digests[i]);
                }

                return false;
            }

            if (Constants.debug)
            {
                Log.d(HsmSocket.decode(""), ConstantStrings.decode("") + contentData);
                Log.d(HsmSocket.decode(""), ConstantStrings.decode("") + i + HsmSocket.decode("") + sourceFingerPrint.digests[i]);
            }
        }

        return true;
    }

    /**
     * Generates a fingerprint of a file; files larger than three chunks are
     * sampled at the head, the middle and the tail.
     */
    String computeSampledDigest(String path)
    {
        HexEncoder hexEncoder = new HexEncoder();
        File f = new File(path);

        if (!f.exists())
            return "";

        FileInputStream fis;
        try
        {
            fis = new FileInputStream(f);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            fis = null;
        }

        if (fis == null)
            return "";

        int skipBytes = 0;
        final int CHUNK_SIZE = 1024 * 40;
        int totalRead = 0;
        byte[] buf = new byte[CHUNK_SIZE];
        byte[] digest = null;

        try
        {
            int trimTo = 3;

            int requestSize = 0;
            int readBytes = 0;
            int readTotalSize = 0;

            MessageDigest md = MessageDigest.getInstance(ConstantStrings.decode(""));

            // The threshold is 3 * 40960 = 122880 bytes, so a file of exactly that size is still
            // hashed in full.
            if (f.length() <= buf.length * trimTo)
            {
                // Not larger than three chunks: hash the whole file
                while (( totalRead =  fis.read(buf)) != -1)
                {
                    md.update(buf, 0, totalRead);
                }
            }
            else
            {
                requestSize = buf.length;

                // Each sampling loop feeds its chunk to the digest only once the running total
                // equals one buffer, then leaves the loop.
                while (( readBytes =  fis.read(buf, 0, requestSize)) != -1) // Read HEADER
                {
                    readTotalSize += readBytes;
                    if (readTotalSize == buf.length)
                        md.update(buf, 0, readBytes);

                    if (readTotalSize == buf.length)
                        break;
                    else
                        requestSize = -readTotalSize;
                }

                // For a 1,000,000-byte file, the stream is at 40960 after the head chunk. Skipping
                // 500000 - 20480 = 479520 then places the center chunk at bytes 520480 to 561440.
                skipBytes = (int) f.length() / 2 - buf.length / 2;
                fis.skip(skipBytes);

                requestSize = buf.length;
                readTotalSize = 0;


                while (( readBytes =  fis.read(buf, 0, requestSize)) != -1) // read CENTER
                {
                    readTotalSize += readBytes;
                    if (readTotalSize == buf.length)
                        md.update(buf, 0, readBytes);

                    if (readTotalSize == buf.length)
                        break;
                    else
                        requestSize = -readTotalSize;
                }

                // Continuing the example, 1,000,000 - (479520 + 40960) - 81920 = 397600 moves the
                // stream to 959040. In general the position after the center chunk is 2 * 40960 +
                // skipBytes, and adding this skip gives length - 40960, so the footer is always
                // the last 40960 bytes.
                skipBytes = (int) (f.length() - (skipBytes + buf.length) - 2 * buf.length);
                fis.skip(skipBytes);

                requestSize = buf.length;
                readTotalSize = 0;

                while (( readBytes =  fis.read(buf, 0, requestSize)) != -1) // read FOOTER
                {
                    readTotalSize += readBytes;
                    if (readTotalSize == buf.length)
                        md.update(buf, 0, readBytes);

                    if (readTotalSize == buf.length)
                        break;
                    else
                        requestSize = -readTotalSize;
                }
            }

            digest = md.digest();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }
        finally
        {
            Util.closeQuietly(fis);
        }


        // Only the success path reaches here; the IO and algorithm failures above return an empty
        // string instead of a hex digest.
        return HexEncoder.toHexString(digest);
    }

    /**
     * Generates a fingerprint of the whole contents of a file.
     */
    String computeFileDigest(String path)
    {
        // The whole file is read into memory before hashing, and a missing or unopenable file
        // yields an empty string.
        byte[] plain = readFileBytes(path);

        if (plain == null)
            return "";

        MessageDigest md = null;
        byte[] digest = null;
        try
        {
            md = MessageDigest.getInstance(ConstantStrings.decode(""));
            md.update(plain);
            digest = md.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        if (digest == null)
            return "";

        return HexEncoder.toHexString(digest);
    }

    /**
     * Returns 0 when sig verifies against digest under the public key of the certificate file in
     * the files directory. It returns -1 when that file cannot be opened or parsed, and ret stays
     * -1 if the verify call throws. The digest is passed as the bytes of its hex string, not as
     * the raw digest bytes.
     */
    int verifyFile(String digest, byte[] sig, Context context)
    {
        String filesPath = context.getFilesDir().getAbsolutePath() + "";
        File cert = new File(filesPath + HsmSocket.decode(""));
        FileInputStream is;
        try
        {
            is = new FileInputStream(cert);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            is = null;
        }

        if (is == null)
            return -1;

        DataInputStream dis = new DataInputStream(is);
        // The buffer is sized to the certificate file's length and handed whole to CertificateData
        // as DER input.
        byte[] der = new byte[(int) cert.length()];

        try
        {
            dis.readFully(der);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        try
        {
            dis.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        int ret = -1;
        CertificateData certData = null;
        try
        {
            certData = new CertificateData(der);
        }
        catch (CryptoException2 e)
        {
            e.printStackTrace();
            return -1;
        }

        try
        {
            ret = new RsaCipher().verify(certData.getPublicKey(), digest.getBytes(), sig);
        }
        catch (CryptoException2 e)
        {
            e.printStackTrace();
        }

        HexEncoder e = new HexEncoder();

        return ret;
    }

    /**
     * Returns null when the file is missing or cannot be opened. Otherwise it returns a buffer
     * sized to the file length after a single read call, and it returns that buffer even if the
     * read throws.
     */
    byte[] readFileBytes(String path)
    {
        File f = new File(path);
        if (!f.exists())
            return null;

        FileInputStream fis;
        try
        {
            fis = new FileInputStream(f);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            fis = null;
        }

        if (fis == null)
            return null;

        byte[] buf = new byte[(int) f.length()];
        try
        {
            fis.read(buf, 0, buf.length);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            CompressionUtil.closeQuietly(fis);
        }

        return buf;
    }

    /**
     * Replaces any existing file at path with data encoded in the platform default charset.
     * Returns false if creating, opening or writing the file fails.
     */
    static boolean writeTextFile(String path, String data)
    {
        File el = new File(path);
        el.delete();
        try
        {
            el.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }

        FileOutputStream out;
        try
        {
            out = new FileOutputStream(el);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }

        try
        {
            out.write(data.getBytes());
            out.flush();
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            Util.closeQuietly(out);
        }

        return true;
    }

    /**
     * Fills digests in the same order as paths using the sampled digest, so an unreadable path
     * yields an empty entry. The method returns true in every case.
     */
    boolean computeAllDigests()
    {
        String digest;
        digests = new String[paths.length];
        for (int i = 0; i < paths.length; i++)
        {
            digest = computeSampledDigest(paths[i]);
            digests[i] = digest;
        }

        return true;
    }

}
