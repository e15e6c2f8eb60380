// Stand-in for the SVGAPlayer library (not served by Maven): replacements for an animation's images/texts (none supported).
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
