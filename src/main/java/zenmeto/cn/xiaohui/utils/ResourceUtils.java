/*
 * Loads text and XML documents from the app's assets, raw resources, a file path or an in-memory
 * string, all through the application context from BaseApplication. Each XML loader builds a fresh
 * non-namespace-aware, non-validating DOM parser and parses the stream into a Document. On any
 * I/O, configuration or parse error the XML loaders log it and return null, while the text loader
 * returns an empty string. Try-with-resources closes each stream whether parsing succeeds or
 * fails.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import zenmeto.cn.xiaohui.system.BaseApplication;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ResourceUtils {

    private static String TAG = "ResourceUtils";

    /**
     * BaseApplication must be set up before any loader is called.
     */
    private static Context getAppContext() {
        return BaseApplication.getBaseApp().getApplicationContext();
    }

    @Nullable
    public static String getAssetText(String filename) {
        // The \A delimiter matches only at the start of input, so the first token is the whole
        // stream. An empty asset has no token and gives "".
        try (Scanner scanner = new Scanner(getAppContext().getAssets().open(filename)).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return "";
    }

    @Nullable
    public static Document getAssetXml(String filename){
        // Uses the same parser setup as the other XML loaders; only the source of the stream
        // differs.
        try (InputStream is = getAppContext().getAssets().open(filename)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            return  builder.parse(is);
        } catch (IOException | ParserConfigurationException | SAXException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    @Nullable
    public static Document getLocalXml(String path){
        // path is a filesystem path, not an asset name. A missing file raises
        // FileNotFoundException, which is an IOException, so the method returns null.
        try (InputStream is = new FileInputStream(path)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            return  builder.parse(is);
        } catch (IOException | ParserConfigurationException | SAXException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }
    @Nullable
    public static Document getRawXml(int resId){
        final Resources resources = getAppContext().getResources();
        // For an unknown id, openRawResource throws Resources.NotFoundException. That is a runtime
        // exception outside the caught types, so it reaches the caller.
        try (InputStream is = resources.openRawResource(resId)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            DocumentBuilder builder =  factory.newDocumentBuilder();
            return  builder.parse(is);
        } catch (SAXException | ParserConfigurationException | IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return null;
    }


    @Nullable
    public static Document getUpcomingChatletXml(String chatletXml){
        // The string is turned into bytes with the platform default charset. A null chatletXml
        // throws NullPointerException before the parse starts.
        try (final InputStream is = new ByteArrayInputStream(chatletXml.getBytes())) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            return  builder.parse(is);
        } catch (IOException | ParserConfigurationException | SAXException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }
}
