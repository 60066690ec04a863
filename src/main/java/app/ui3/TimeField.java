/*
 * Wraps an int type that is compared and hashed by value; toString names 0 as Hour and 1 as Minute
 * and gives an empty name for any other value.
 */
package app.ui3;

public final class TimeField {
  public final int type;

  @Override
  public boolean equals(Object object) {
    if (object instanceof TimeField && this.type == ((TimeField) object).type) return true;
    return false;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(this.type);
  }

  @Override
  public String toString() {
    int type = this.type;
    if (type == 0) {
      return "Hour";
    }
    if (type == 1) {
      return "Minute";
    }
    return "";
  }

  public TimeField(int type) {
    this.type = type;
  }
}
