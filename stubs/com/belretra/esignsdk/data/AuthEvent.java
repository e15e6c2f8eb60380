// Stand-in for the e-sign SDK (vendor, not served): result of the H5 authentication page (never posted here).
package com.belretra.esignsdk.data;

public class AuthEvent {
}
