/*
 * Declares operations a sort calls to mark index ranges, swap entries and read sizes.
 */
package sortieren;

public interface SortierprogrammInterface {
  public void markiere(int von, int bis, double höhe);
  public void markiere(int von, int bis);
  public void markiere();
  public void tausche(int e, int i);
  public int größe(int e);
}
