// Stand-in of Vault's Permission API (not the real Vault): no permission plug-in is registered on the console host.
package net.milkbowl.vault.permission;

public abstract class Permission {
}
