package unnamed;

public interface ResultCallback
{
   void onSingle(String code);

   void onPair(String code, String payload);

   void onTriple(String code, String data, String extra);

   void onQuad(String a, boolean b, String c, String d);
}
