/*
 * Extends the certificate data with checks of the notAfter timestamp against the current clock,
 * and caches the results of inherited lookups in fields. isExpired and getValidityState parse
 * notAfter the same way: a two-digit year appended to a text prefix, then month, day, hour, minute
 * and second at fixed offsets, giving a local-time calendar. The subject name, issuer
 * organization, result code and display date getters each call the parent method and store its
 * result before returning it. The label is set once, by the constructor.
 */
package com.dalleria.mvaccine.crypto;

import java.io.UnsupportedEncodingException;
import java.util.GregorianCalendar;

/**
 * Certificate data with checks of the notAfter date against the current time.
 */
public final class ExpiringCertificate extends CertificateData {

    private String subjectName;
    private String displayDate;
    private String fingerprint;
    private String resultCode;
    private int validityState;
    private boolean flagged;
    private boolean expired;
    private String label2;

    public boolean isExpired() {
        String s = new String(notAfter);

        {
            StringBuilder sb = new StringBuilder(ConstantStrings.text(""));
            sb.append(s.substring(0, 2));
            int yr = Integer.parseInt(sb.toString());

            // GregorianCalendar months are zero-based, so "07" becomes 6, which is July.
            int mo = Integer.parseInt(s.substring(2, 4)) - 1;
            int dy = Integer.parseInt(s.substring(4, 6));
            int hh = Integer.parseInt(s.substring(6, 8));
            int mm = Integer.parseInt(s.substring(8, 10));

            // notAfter needs at least 12 characters here; shorter text throws
            // StringIndexOutOfBoundsException, and non-digit text throws NumberFormatException.
            int ss = Integer.parseInt(s.substring(10, 12));
            GregorianCalendar gc = new GregorianCalendar(yr, mo, dy);
            // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND.
            gc.set(11, hh);
            gc.set(12, mm);
            gc.set(13, ss);
            // A notAfter equal to the current instant is not after it, so it counts as expired;
            // the result is also stored in expired.
            this.expired = !gc.after(new GregorianCalendar());
            return this.expired;
        }
    }

    /** 1 if more than 31 days remain, 0 if fewer, -1 if already past. */
    public int getValidityState() {
        String s = new String(notAfter);

        {
            StringBuilder sb = new StringBuilder(ErrorStrings.text(""));
            sb.append(s.substring(0, 2));
            int yr = Integer.parseInt(sb.toString());

            int mo = Integer.parseInt(s.substring(2, 4)) - 1;
            int dy = Integer.parseInt(s.substring(4, 6));
            int hh = Integer.parseInt(s.substring(6, 8));
            int mm = Integer.parseInt(s.substring(8, 10));

            int ss = Integer.parseInt(s.substring(10, 12));

            GregorianCalendar gc = new GregorianCalendar(yr, mo, dy);
            gc.set(11, hh);
            gc.set(12, mm);
            gc.set(13, ss);

            GregorianCalendar nowGc = new GregorianCalendar();
            long diff = gc.getTimeInMillis() - nowGc.getTimeInMillis();

            if (diff >= 0) {
                // 2678400000 ms is 31 days (31 × 86400 × 1000), so exactly 31 days left gives 0.
                if (diff > 2678400000L) this.validityState = 1;
                else this.validityState = 0;
            } else if (diff < 0) this.validityState = -1;

            return this.validityState;
        }
    }

    public String getSubjectName() throws UnsupportedEncodingException {
        this.subjectName = super.getTrimmedText();
        return this.subjectName;
    }

    public ExpiringCertificate(byte[] data, String label) throws CryptoException2 {
        super(data);
        this.label2 = label;
    }

    public String getFingerprint() throws UnsupportedEncodingException {
        this.fingerprint = super.getIssuerOrganization();
        return this.fingerprint;
    }

    /**
     * Stores the parent's policy-OID text in resultCode before returning it.
     */
    @Override
    public String otherData() throws CryptoException2 {
        this.resultCode = super.otherData();
        return this.resultCode;
    }

    public boolean isFlagged() { return this.flagged; }

    public String getLabel() { return this.label2; }

    public String getDisplayDate() {
        this.displayDate = super.formatSpaced();
        return this.displayDate;
    }
}
