// Stand-in for the e-sign SDK (vendor, not served): asks the H5 page to close.
package com.belretra.esignsdk.data;

public class CloseEvent {
}
