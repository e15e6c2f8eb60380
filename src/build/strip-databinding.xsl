<?xml version="1.0" encoding="UTF-8"?>
<!--
  Does for aapt v1 what the data binding compiler does to a layout before aapt2 sees it:
  a file whose root is <layout> loses the <layout> and <data> elements and every "@{...}" / "@={...}" attribute;
  the view root gets android:tag="<dir>/<name>_0" and every other view that had an expression gets
  android:tag="binding_N" (N = 1, 2, ... in document order). Other files pass through unchanged.
  Parameters (set by Ant's <xslt filenameparameter/filedirparameter>): filename = activity_main.xml, dirname = layout
-->
<xsl:stylesheet version="1.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:android="http://schemas.android.com/apk/res/android">
  <xsl:output method="xml" encoding="utf-8"/>
  <xsl:param name="filename"/>
  <xsl:param name="dirname" select="'layout'"/>

  <xsl:variable name="layoutName" select="substring-before($filename, '.xml')"/>

  <!-- identity -->
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <!-- <layout>: keep only the view root -->
  <xsl:template match="/layout">
    <xsl:apply-templates select="*[not(self::data)]" mode="root"/>
  </xsl:template>

  <xsl:template match="*" mode="root">
    <xsl:copy>
      <xsl:apply-templates select="@*[not(starts-with(., '@{') or starts-with(., '@={'))][not(name() = 'android:tag')]"/>
      <xsl:attribute name="android:tag"><xsl:value-of select="concat($dirname, '/', $layoutName, '_0')"/></xsl:attribute>
      <xsl:apply-templates select="node()"/>
    </xsl:copy>
  </xsl:template>

  <!-- a bound view below the root -->
  <xsl:template match="*[ancestor::layout][parent::*[not(self::layout)]][@*[starts-with(., '@{') or starts-with(., '@={')]]">
    <xsl:copy>
      <xsl:apply-templates select="@*[not(starts-with(., '@{') or starts-with(., '@={'))][not(name() = 'android:tag')]"/>
      <xsl:attribute name="android:tag">
        <xsl:value-of select="concat('binding_', 1 + count(preceding::*[parent::*[not(self::layout)]][@*[starts-with(., '@{') or starts-with(., '@={')]]) + count(ancestor::*[parent::*[not(self::layout)]][@*[starts-with(., '@{') or starts-with(., '@={')]]))"/>
      </xsl:attribute>
      <xsl:apply-templates select="node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
