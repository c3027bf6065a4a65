/*
 * Stand-in for Bigo Ads' consent kinds (ad mediation), kept in stubs/.
 */
package sg.bigo.ads;

public enum ConsentOptions {
    CCPA
}
