/*
 * A base for keyguard views that keeps the owning keyguard in a package-visible field for
 * subclasses.
 */
package me.imid.purekeyguard.keyguard;

public abstract class KeyguardViewImpl implements IKeyguardView {

  IKeyguard keyguard;

  public KeyguardViewImpl(KeyguardImpl keyguard) {
    this.keyguard = keyguard;
  }

}
