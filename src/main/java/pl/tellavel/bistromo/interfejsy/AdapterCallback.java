/*
 * Declares a single no-argument callback method that implementers supply and callers invoke on
 * them.
 */
package pl.tellavel.bistromo.interfejsy;

public interface AdapterCallback {
  public abstract void modyfikujTytulOkna();
}
