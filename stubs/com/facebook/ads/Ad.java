// Stand-in for the Facebook Audience Network SDK's ad type, as handed to listeners.
package com.facebook.ads;

public interface Ad {
}
