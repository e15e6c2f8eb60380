// Stand-in for the EasyFloat library (not served by Maven): where a dragged float settles.
package com.lzf.easyfloat.enums;

public enum SidePattern { DEFAULT, RESULT_HORIZONTAL }
