// Stand-in of Vault's Chat API (not the real Vault): no chat plug-in is registered on the console host.
package net.milkbowl.vault.chat;

public abstract class Chat {
}
