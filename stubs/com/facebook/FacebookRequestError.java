// Stand-in for the Facebook SDK's Graph API error (a sign-in service, not rebuilt): its presence on
// a response is the error.
package com.facebook;

public class FacebookRequestError {
}
