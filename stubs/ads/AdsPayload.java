// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; guessed name), as a type the library
// code left in the app casts to; no job reaches it.
package ads;

public class AdsPayload {
}
