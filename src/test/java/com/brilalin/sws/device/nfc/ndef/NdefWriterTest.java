/*
 * Tests NFCUtil's text payload encoding and NdefWriter's message building and tag writing. Tags
 * are built directly, and their NFC service is a dynamic proxy of INfcTag. The proxy logs each
 * method name and answers true, 0 or null, so the writer's outcome depends only on the technology,
 * card state and maximum size placed in the tag's extras.
 */
package com.brilalin.sws.device.nfc.ndef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.brilalin.sws.device.nfc.NFCUtil;
import com.brilalin.sws.device.nfc.NFCUtil.NFC_RESULT;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NdefWriterTest {

    private final List<String> calls = new ArrayList<>();

    /** A tag whose NFC service answers every call with success and records it. */
    private Tag tag(int tech, int cardState, int maxSize) {
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(),
                new Class<?>[] { INfcTag.class }, (proxy, method, args) -> {
                    calls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    // Booleans answer true and ints answer 0, so every service call looks
                    // successful; other return types get null.
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
                });
        Bundle extras = new Bundle();
        extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, cardState);
        extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, maxSize);
        return new Tag(new byte[] { 1, 2, 3, 4 }, new int[] { tech }, new Bundle[] { extras }, 1, 0L, service);
    }

    @Test
    public void textPayloadCarriesTheLanguageAndDecodesBack() {
        byte[] payload = NFCUtil.byteNdefEncoding("결제 OK", Locale.KOREA);
        // Under the NFC text record format, the first byte gives the language code's length, 2 for
        // "ko", and the code's bytes follow it.
        assertArrayEquals(new byte[] { 2, 'k', 'o' }, new byte[] { payload[0], payload[1], payload[2] });
        assertEquals("결제 OK", NFCUtil.byteNdefDecoding(payload));

        NdefRecord[] records = new NdefWriter(RuntimeEnvironment.getApplication())
                .createNdefTxtMessage(new String[] { "one", "둘" }).getRecords();
        assertEquals(2, records.length);
        assertEquals(NdefRecord.TNF_WELL_KNOWN, records[1].getTnf());
        assertArrayEquals(NdefRecord.RTD_TEXT, records[1].getType());
        assertEquals("둘", NFCUtil.byteNdefDecoding(records[1].getPayload()));
    }

    @Test
    public void writerReportsReadOnlySmallAndNonNdefTags() {
        NdefWriter writer = new NdefWriter(RuntimeEnvironment.getApplication());
        NdefMessage message = writer.createNdefTxtMessage("hello");
        // size is the length of the whole encoded message; maximum sizes of size - 1 and size test
        // both sides of the limit.
        int size = message.toByteArray().length;

        // A read-only card state is refused even though 100 bytes of room would be enough.
        assertEquals(NFC_RESULT.NFC_NOT_WRITABLE_TAG,
                writer.makeNDEFTag(message, tag(TagTechnology.NDEF, Ndef.NDEF_MODE_READ_ONLY, 100)));

        // One byte short of the message is reported as no space.
        assertEquals(NFC_RESULT.NFC_NO_WRITABLE_TAG_SPACE,
                writer.makeNDEFTag(message, tag(TagTechnology.NDEF, Ndef.NDEF_MODE_READ_WRITE, size - 1)));
        // A tag whose only technology is NFC_A offers neither NDEF nor NDEF formatting, so nothing
        // can be written to it.
        assertEquals(NFC_RESULT.NFC_NOT_NDEF_FORMATABLE,
                writer.makeNDEFTag(message, tag(TagTechnology.NFC_A, Ndef.NDEF_MODE_READ_WRITE, 100)));

        Tag fits = tag(TagTechnology.NDEF, Ndef.NDEF_MODE_READ_WRITE, size);
        // Robolectric's connect() leaves the tag's technology unset; set it as the NFC service would
        fits.setConnectedTechnology(TagTechnology.NDEF);
        // A maximum equal to the message length is enough, so the limit includes its end value.
        assertEquals(NFC_RESULT.NFC_SUCCESS, writer.makeNDEFTag(message, fits));
        // The write reaches the service as ndefWrite, which shows the success came from a real
        // write call.
        assertTrue(calls.contains("ndefWrite"));
    }
}
