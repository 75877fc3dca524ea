/*
 * Holds a mutable width and height pair, with value equality and a WIDTHxHEIGHT text form.
 */
package barcode;

/**
 *  Simply encapsulates a width and height.
 *   仅仅封装了宽度和高度
 */
public final class Dimension {

  public int width;
  public  int height;

  public  int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }


  @Override
  public boolean equals(Object o) {
    if (o instanceof Dimension) {
      Dimension other = (Dimension) o;
      return this.width == other.width && this.height == other.height;
    }
    return false;

  }

  @Override
  public int hashCode() {
    // Example: width 2 and height 3 give 2*32713+3 = 65429.
    return this.width * 32713 + this.height;
  }


  @Override
  public String toString() {
    return this.width + "x" + this.height;
  }
}
