/*
 * Growable stack of primitive ints, backed by an array that starts with 8 slots and doubles in
 * size whenever it is full.
 */
package app.util.collect;

public class IntStack {
   private int[] elements = new int[8];
   private int size = 0;

   public int pop() {
      // Call only when at least one pushed value remains.
      --this.size;
      return this.elements[this.size];
   }

   public void push(int value) {
      if(this.elements.length == this.size) {
         int[] elements = new int[this.size + this.size];
         System.arraycopy(this.elements, 0, elements, 0, this.size);
         this.elements = elements;
      }

      this.elements[this.size++] = value;
   }
}
