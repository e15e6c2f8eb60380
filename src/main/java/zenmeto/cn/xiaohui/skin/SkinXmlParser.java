/*
 * Turns a skin XML document, loaded from app assets or a local file, into a SkinEntity. readAsset
 * and readLocal load the Document and point the resource root at a "res/" folder beside the XML,
 * then hand both to parseSkin. parseSkin fills the global colours first, then builds one inner
 * theme object for each recognised themebean and fills its fields by reflection. Each item's
 * "name" attribute names the field, and its "imageName" attribute, prefixed with the resource
 * root, becomes the value. One shared instance is exposed through getInstance.
 */
package zenmeto.cn.xiaohui.skin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.JavaReflectionUtils;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.ResourceUtils;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SkinXmlParser {
    /**
     * Tag passed to both LogUtils and Log for every message this parser writes.
     */
    private String logTag = "SkinXmlParser";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SkinXmlParser instance = new SkinXmlParser();

    @NonNull
    private SkinEntity parseSkin(Document doc, String resourceRoot,boolean assetResource) {
        SkinEntity skinEntity = new SkinEntity(assetResource);
        parseGlobal(doc, skinEntity,resourceRoot);
        // 获取所有主题themebean
        NodeList allNodes = doc.getElementsByTagName("themebean");
        // Themebeans without a "name" attribute, and names that match no case, are skipped. A
        // second themebean with the same name builds a fresh theme object, and its setter replaces
        // the first.
        if (allNodes != null && allNodes.getLength() > 0) {
            // 获取所有的节点
            for (int i = 0; i < allNodes.getLength(); i++) {
                // 具体解析Keyitem中元素值
                Node keyitemNode = allNodes.item(i);
                // 获取节点中的全部属性
                NamedNodeMap namedNodeMap = keyitemNode.getAttributes();
                if (namedNodeMap != null) {
                    Node name = namedNodeMap.getNamedItem("name");
                    if(name == null){
                        continue;
                    }
                    String theme = name.getNodeValue();
                    switch (theme) {
                        case "home": {
                            // The theme is created as an inner instance bound to this skinEntity.
                            // Only "home" goes through applyHomeItems, because only it needs the
                            // asset flag for its list-valued field.
                            SkinEntity.HomeTheme homeTheme = skinEntity.new HomeTheme();
                            applyHomeItems(keyitemNode, homeTheme, resourceRoot,assetResource);
                            skinEntity.setHomeTheme(homeTheme);
                            break;
                        }
                        case "login_function": {
                            SkinEntity.LoginFunctionTheme loginFunctionTheme = skinEntity.new LoginFunctionTheme();
                            applyItems(keyitemNode, loginFunctionTheme, resourceRoot);
                            skinEntity.setLoginFunctionTheme(loginFunctionTheme);
                            break;
                        }
                        case "tab": {
                            SkinEntity.TabTheme tabTheme = skinEntity.new TabTheme();
                            applyItems(keyitemNode, tabTheme, resourceRoot);
                            skinEntity.setTabTheme(tabTheme);
                            break;
                        }
                        case "chat": {
                            SkinEntity.ChatTheme chatTheme = skinEntity.new ChatTheme();
                            applyItems(keyitemNode, chatTheme, resourceRoot);
                            skinEntity.setChatTheme(chatTheme);
                            break;
                        }
                        case "mine": {
                            SkinEntity.MineTheme mineTheme = skinEntity.new MineTheme();
                            applyItems(keyitemNode, mineTheme, resourceRoot);
                            skinEntity.setMineTheme(mineTheme);
                            break;
                        }
                        case "chatlet": {
                            SkinEntity.ChatletTheme chatletTheme = skinEntity.new ChatletTheme();
                            applyItems(keyitemNode, chatletTheme, resourceRoot);
                            skinEntity.setChatletTheme(chatletTheme);
                            break;
                        }
                        case "cloud_account_list" : {
                            SkinEntity.ListCloudAccountTheme listCloudAccountTheme = skinEntity.new ListCloudAccountTheme();
                            applyItems(keyitemNode, listCloudAccountTheme, resourceRoot);
                            skinEntity.setListCloudAccountTheme(listCloudAccountTheme);
                            break;
                        }
                    }
                }
            }
        }
        return skinEntity;
    }

    /**
     * Only the first "global" element is read. Its child nodes include whitespace text nodes named
     * "#text", which match no case and are ignored.
     */
    private void parseGlobal(Document doc, SkinEntity skinEntity,String resourceRoot) {
        // 获取global节点
        NodeList allNodes = doc.getElementsByTagName("global");
        if (allNodes != null && allNodes.getLength() > 0) {
            // 获取第一个global节点的全部子节点
            Node global = allNodes.item(0);
            NodeList itemNodes = global.getChildNodes();
            if(itemNodes != null && itemNodes.getLength() > 0){
                for (int i = 0; i < itemNodes.getLength(); i++) {
                    Node itemNode = itemNodes.item(i);
                    String subject = itemNode.getNodeName();
                    switch (subject){
                        // Colours are stored as the raw attribute string, with no parsing or
                        // resource prefix.
                        case "bg" : {
                            Node color = itemNode.getAttributes().getNamedItem("color");
                            if(color != null){
                                skinEntity.setBgColor(color.getNodeValue());
                            }
                            break;
                        }
                        case "titlebar" : {
                            Node color = itemNode.getAttributes().getNamedItem("color");
                            if(color != null){
                                skinEntity.setTitleBarColor(color.getNodeValue());
                            }
                            break;
                        }
                        case "addresslist" : {
                            Node imageName = itemNode.getAttributes().getNamedItem("imageName");
                            if(imageName != null){
                                // Only the address list image gets the resource root prefixed, for
                                // example "skins/blue/res/" plus "list.png".
                                skinEntity.setAddressList(resourceRoot + imageName.getNodeValue());
                            }
                            break;
                        }
                        case "chat_link" : {
                            Node color = itemNode.getAttributes().getNamedItem("color");
                            if(color != null){
                                skinEntity.setChatLinkColor(color.getNodeValue());
                            }
                            break;
                        }
                        case "mine_card_bg_color" : {
                            Node color = itemNode.getAttributes().getNamedItem("color");
                            if(color != null){
                                // This writes into whatever MineTheme the entity holds at this
                                // point, which is before any "mine" themebean is parsed.
                                skinEntity.getMineTheme().setMine_card_bg_color(color.getNodeValue());
                            }
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Same item walk as applyItems, except that "home_item_background" becomes a List of paths.
     * Reflection failures here are logged rather than swallowed.
     */
    private void applyHomeItems(Node keyitemNode, Object skinTheme, String resourceRoot,boolean assetResource) {
        // 获取keyitem节点中的全部item
        NodeList itemNodes = keyitemNode.getChildNodes();
        for (int j = 0; j < itemNodes.getLength(); j++) {
            Node itemNode = itemNodes.item(j);
            // Only child elements named "item" count; text and comment nodes between them are
            // passed over.
            if ("item".equals(itemNode.getNodeName())) {
                NamedNodeMap itemAttN = itemNode.getAttributes();
                if (itemAttN == null) {
                    continue;
                }
                Node name = itemAttN.getNamedItem("name");
                Node imageName = itemAttN.getNamedItem("imageName");
                if (name != null && imageName != null) {
                    String fieldName = name.getNodeValue();
                    String fileName = imageName.getNodeValue();
                    // home_item_background 为逗号分隔的多张图片
                    if("home_item_background".equals(fieldName)  && fileName != null){
                        String[] homeImgNames = fileName.split(",");
                        List<String> homeItemBgAry = new LinkedList<>();
                        for (String homeItemBgPath : homeImgNames) {
                            final String prefix = assetResource ? "file:///android_asset/" : "";
                            homeItemBgAry.add(prefix + resourceRoot + homeItemBgPath);
                        }
                        LogUtils.v(logTag,"set " + fieldName+ " value " + homeItemBgAry);
                        try {
                            // getDeclaredField looks only at fields declared on the theme's own
                            // runtime class. An unknown name throws, is logged, and only that item
                            // is skipped; the field must accept a List.
                            JavaReflectionUtils.set(skinTheme,skinTheme.getClass().getDeclaredField(fieldName),homeItemBgAry);
                        } catch (Exception e) {
                            Log.e(logTag,e.getMessage(),e);
                        }
                    } else {
                        LogUtils.v(logTag,"set " + fieldName+ " value " + resourceRoot+fileName);
                        try {
                            // Every other home item is a plain root-plus-file string, with no
                            // asset URL prefix even for asset skins.
                            JavaReflectionUtils.set(skinTheme,skinTheme.getClass().getDeclaredField(fieldName),resourceRoot + fileName);
                        } catch (Exception e) {
                            Log.e(logTag,e.getMessage(),e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets each item's field on the theme to resource root plus imageName. Items missing either
     * attribute are skipped, and any reflection failure, such as an unknown field name, is
     * silently ignored.
     */
    private void applyItems(Node keyitemNode, Object skinTheme,String resourceRoot) {
        // 获取keyitem节点中的全部item
        NodeList itemNodes = keyitemNode.getChildNodes();
        for (int j = 0; j < itemNodes.getLength(); j++) {
            Node itemNode = itemNodes.item(j);
            if ("item".equals(itemNode.getNodeName())) {
                NamedNodeMap itemAttN = itemNode.getAttributes();
                if (itemAttN == null) {
                    continue;
                }
                Node name = itemAttN.getNamedItem("name");
                Node imageName = itemAttN.getNamedItem("imageName");
                if (name == null || imageName == null) {
                    continue;
                }
                String fieldName = name.getNodeValue();
                String fileName = imageName.getNodeValue();
                try {
                    LogUtils.v(logTag,"set " + fieldName+ " value " + resourceRoot+fileName);
                    JavaReflectionUtils.set(skinTheme, skinTheme.getClass().getDeclaredField(fieldName), resourceRoot + fileName);
                }catch (Exception e){}
            }
        }
    }

    /**
     * Returns the single eagerly created parser; it has no per-call state apart from the log tag.
     */
    public static final SkinXmlParser getInstance(){
        return instance;
    }

    @Nullable
    public SkinEntity readAsset(String assetPath){
        Document doc = ResourceUtils.getAssetXml(assetPath);
        if(doc != null){
            // Example: "skins/blue/skin.xml" gives "skins/blue/res/". The path must contain a '/',
            // because lastIndexOf returns -1 otherwise and substring then throws.
            String folder = assetPath.substring(0,assetPath.lastIndexOf('/')) +"/res/";
            return parseSkin(doc,folder,true);
        }
        return null;
    }

    @Nullable
    public SkinEntity readLocal(String localPath){
        Document doc = ResourceUtils.getLocalXml(localPath);
        if(doc != null){
            final File xmlFile = new File(localPath);
            // Example: "/data/skins/blue/skin.xml" gives "/data/skins/blue/res/". The path needs a
            // parent directory, or getParent yields null and the root becomes "null/res/".
            String folder = xmlFile.getParent() +"/res/";
            return parseSkin(doc,folder,false);
        }
        return null;
    }
}
