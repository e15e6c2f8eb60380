/*
 * Builds hard-coded trees of PanelPojo nodes that describe page modules, toolbars, pop-ups and
 * headers, and hands each one out as a one-item RxJava Observable. Each loader works alone: it
 * creates a root, fills fixed strings into typed fields and into a string-to-string properties
 * map, attaches child lists, and returns Observable.just of the root. The whole tree is therefore
 * built when the method is called, before anyone subscribes. The loaders share no state, so
 * repeated calls give new objects with equal content, apart from clock readings and the Random
 * draws in the pop-up and two-level-header loaders. Children are first collected in fixed-size
 * nullable arrays and then spread into lists cast to List<PanelPojo>, so every slot must be filled
 * before the spread.
 */
package zenmeto.cn.xiaohui.repository

import io.reactivex.Observable
import zenmeto.com.pojo.PanelPojo
import kotlin.random.Random

/**
 * The object holds no fields, so no loader depends on another having run first and the loaders can
 * be called in any order.
 */
object DummyPanelsDataGenerator {

    /**
     * Builds a root with two children: a node built with the profile-style constructor argument,
     * then the HOT_NEWS_MODULE node, which holds five news items. Both children get equal property
     * maps, but each comes from its own hashMapOf call, so changing one map later leaves the other
     * untouched. The returned Observable emits this root once and then completes.
     */
    fun load0125DummyPanels(): Observable<PanelPojo> {
        // Each of the seven loaders whose names end in DummyPanels starts its root with this same
        // constructor argument and the same true, false, true pattern for boolean1 to boolean3.
        // Only the title and the children differ between them.
        val panelPojo = PanelPojo("abc")
        panelPojo.title = "2.3.6测试数据 - 热点资讯模块"
        panelPojo.boolean1 = true
        panelPojo.boolean2 = false
        panelPojo.boolean3 = true

        // Two slots are filled near the end of the method, p1 first and hotNewsModule second. The
        // list handed to the root keeps that order, so the profile-style node comes before the
        // news module.
        val headMessage = arrayOfNulls<PanelPojo>(2)
        val p1 = PanelPojo("ME_PERSONAL_PROFILE")
        // hashMapOf keeps the last value for a repeated key. Of the two
        // common_module_item_line_color pairs, only "#333300" survives and the earlier "1" is
        // dropped, so the map holds 16 entries from 17 pairs. The same holds for the matching map
        // on hotNewsModule.
        p1.properties = hashMapOf(
                "text_content_align" to "1",
                "text_content_color" to "999999",
                "text_content_font" to "20",
                "common_module_background_color" to "#CC3399",
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "8,8,8,8",
                "common_module_item_corner_radius" to "8",
                "common_module_item_radius_rect" to "1,1,1,1",
                "common_module_item_line_color" to "1",
                "common_module_item_line_display" to "0",
                "common_module_item_line_width" to "10",
                "common_module_item_line_type" to "1",
                "common_module_item_line_color" to "#333300",
                "hot_news_module_display_mode" to "0",
                "hot_news_module_mode4_banner_height" to "300",
                "hot_news_module_item_count" to "5",
                "hot_news_module_mode5_is_icon_visible" to "1"
        )

        // The news module puts its display text in text1 and the number 74 in int1, next to its
        // properties. Its hot_news_module_item_count property is "5", which matches the five items
        // attached below.
        val hotNewsModule = PanelPojo("HOT_NEWS_MODULE")
        hotNewsModule.text1 = "热点资讯模块"
        hotNewsModule.int1 = 74
        hotNewsModule.properties = hashMapOf(
                "text_content_align" to "1",
                "text_content_color" to "999999",
                "text_content_font" to "20",
                "common_module_background_color" to "#CC3399",
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "8,8,8,8",
                "common_module_item_corner_radius" to "8",
                "common_module_item_radius_rect" to "1,1,1,1",
                "common_module_item_line_color" to "1",
                "common_module_item_line_display" to "0",
                "common_module_item_line_width" to "10",
                "common_module_item_line_type" to "1",
                "common_module_item_line_color" to "#333300",
                "hot_news_module_display_mode" to "0",
                "hot_news_module_mode4_banner_height" to "300",
                "hot_news_module_item_count" to "5",
                "hot_news_module_mode5_is_icon_visible" to "1"
        )

        // There are five nullable slots, one per news item. Each slot is assigned below before the
        // spread at the end, so no null reaches the children list.
        val hotNewsModuleData = arrayOfNulls<PanelPojo>(5)

        // Each item is built with apply, so its fields are set on the new object before the object
        // is stored. All five items share the same route and image and differ only in text1. long1
        // takes the wall-clock time in epoch milliseconds at the moment the item is built.
        hotNewsModuleData[0] = PanelPojo("").apply {
            text1 = "这是新闻1"
            route = "xiaohui://schemas.zenmeto.cn/me/about"
            image1 = "https://images.example/chameleon/outer/c1f61365-4760-4db9-9976-990a4a6534ae.jpeg"
            // The clock is read once for each item, so the five long1 values need not be equal if
            // time passes between the builds.
            long1 = System.currentTimeMillis()
        }
        hotNewsModuleData[1] = PanelPojo("").apply {
            text1 = "这是新闻2"
            route = "xiaohui://schemas.zenmeto.cn/me/about"
            image1 = "https://images.example/chameleon/outer/c1f61365-4760-4db9-9976-990a4a6534ae.jpeg"
            long1 = System.currentTimeMillis()
        }

        hotNewsModuleData[2] = PanelPojo("").apply {
            text1 = "这是新闻3"
            route = "xiaohui://schemas.zenmeto.cn/me/about"
            image1 = "https://images.example/chameleon/outer/c1f61365-4760-4db9-9976-990a4a6534ae.jpeg"
            long1 = System.currentTimeMillis()
        }

        hotNewsModuleData[3] = PanelPojo("").apply {
            text1 = "这是新闻4"
            route = "xiaohui://schemas.zenmeto.cn/me/about"
            image1 = "https://images.example/chameleon/outer/c1f61365-4760-4db9-9976-990a4a6534ae.jpeg"
            long1 = System.currentTimeMillis()
        }
        hotNewsModuleData[4] = PanelPojo("").apply {
            text1 = "这是新闻5"
            route = "xiaohui://schemas.zenmeto.cn/me/about"
            image1 = "https://images.example/chameleon/outer/c1f61365-4760-4db9-9976-990a4a6534ae.jpeg"
            long1 = System.currentTimeMillis()
        }

        // Spreading the array gives a List<PanelPojo?>. Because of type erasure, the cast to
        // List<PanelPojo> is unchecked and succeeds at run time whatever the contents. Only the
        // five assignments above keep the list free of nulls.
        hotNewsModule.children = listOf(*hotNewsModuleData) as List<PanelPojo>
        // The two children are placed after hotNewsModule already has its items. The array stores
        // references, so moving these assignments before the children assignment would give the
        // same final tree.
        headMessage[0] = p1
        headMessage[1] = hotNewsModule
        // arrayListOf builds a mutable ArrayList, which is stored through the read-only List type.
        // Either way the children keep the array order.
        panelPojo.children = arrayListOf(*headMessage) as List<PanelPojo>
        // Observable.just captures the root that is already built, so the tree and its clock
        // readings come from this call and not from subscription time. Every subscriber receives
        // this same root object, followed by completion.
        return Observable.just(panelPojo)
    }


    /**
     * Builds a root with three HOT_SPOT_MODULE children. They share one background image and the
     * same three child regions, and differ only in their ratio and scale-type values.
     */
    fun load0325DummyPanels(): Observable<PanelPojo> {
        val panelPojo = PanelPojo("abc")
        panelPojo.title = "0325测试数据"
        panelPojo.boolean1 = true
        panelPojo.boolean2 = false
        panelPojo.boolean3 = true

        // Each hot spot module keeps its picture in image1 and two settings in properties. Its
        // children carry no image or text, only a hot_spot_spec string of four comma-separated
        // decimals and a hot_spot_route.
        val arrayData = arrayOfNulls<PanelPojo>(3)
        val p1 = PanelPojo("HOT_SPOT_MODULE")
        p1.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        // The ratio is written through a string template, so the Float division 16f / 9f is turned
        // into text when the map is built. The stored value is the decimal string "1.7777778", not
        // a fraction.
        p1.properties = hashMapOf<String, String>(
                "hot_spot_module_ratio" to "${16f / 9f}",
                "hot_spot_module_scale_type" to "1"
        )
        // Each hot spot module gets three region nodes of its own. The three hot_spot_spec strings
        // are the same in every hot spot module in this object, so regions in different modules
        // are equal in value but are separate objects.
        val p11Array = arrayOfNulls<PanelPojo>(3)
        // Region nodes are created with an empty constructor argument and no typed fields.
        // Everything they carry sits in their two-entry properties map.
        val p11hotModule = PanelPojo("")
        p11hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p11Array[0] = p11hotModule
        val p12hotModule = PanelPojo("")
        p12hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p11Array[1] = p12hotModule
        val p13hotModule = PanelPojo("")
        p13hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p11Array[2] = p13hotModule
        // The regions stay in the order p11, p12, p13, and the list built from them keeps that
        // order.
        p1.children = listOf(*p11Array) as List<PanelPojo>

        arrayData[0] = p1

        // In this second variant the image and regions match p1. The ratio is the plain string "1"
        // and the scale type is "3".
        val p2 = PanelPojo("HOT_SPOT_MODULE")
        p2.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        p2.properties = hashMapOf<String, String>(
                "hot_spot_module_ratio" to "1",
                "hot_spot_module_scale_type" to "3"
        )
        // p2 gets new region objects with the same spec and route strings as p1, so changing one
        // region's map leaves the regions of other modules unchanged.
        val p21Array = arrayOfNulls<PanelPojo>(3)
        val p21hotModule = PanelPojo("")
        p21hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p21Array[0] = p21hotModule
        val p22hotModule = PanelPojo("")
        p22hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p21Array[1] = p22hotModule
        val p23hotModule = PanelPojo("")
        p23hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p21Array[2] = p23hotModule
        p2.children = listOf(*p21Array) as List<PanelPojo>

        arrayData[1] = p2

        // In this third variant the ratio is "1.3" and the scale type is "2". Across p1, p2 and
        // p3, each scale type 1, 3 and 2 appears once.
        val p3 = PanelPojo("HOT_SPOT_MODULE")
        p3.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        p3.properties = hashMapOf<String, String>(
                "hot_spot_module_ratio" to "1.3",
                "hot_spot_module_scale_type" to "2"
        )
        val p31Array = arrayOfNulls<PanelPojo>(3)
        val p31hotModule = PanelPojo("")
        p31hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p31Array[0] = p31hotModule
        val p32hotModule = PanelPojo("")
        p32hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p31Array[1] = p32hotModule
        val p33hotModule = PanelPojo("")
        p33hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p31Array[2] = p33hotModule
        p3.children = listOf(*p31Array) as List<PanelPojo>

        arrayData[2] = p3

        // The root receives the modules in array order p1, p2, p3. The keys and region strings are
        // repeated as literals in every module rather than shared, so changing a value means
        // editing each copy.
        panelPojo.children = arrayListOf(*arrayData) as List<PanelPojo>
        return Observable.just(panelPojo)
    }


    /**
     * Builds a root with six children: a FILE_MODULE with four file entries, a MAP_MODULE
     * described only by properties, and four HOT_SPOT_MODULE nodes. The first two hot spot modules
     * use hot_spot_module_ratio. The last two use image_module_ratio_width and
     * image_module_ratio_height instead.
     */
    fun load0431DummyPanels(): Observable<PanelPojo> {
        val panelPojo = PanelPojo("abc")
        panelPojo.title = "0431测试数据"
        panelPojo.boolean1 = true
        panelPojo.boolean2 = false
        panelPojo.boolean3 = true

        // The six slots are filled in order from 0 to 5 below. A slot left unfilled would stay
        // null, and the unchecked cast at the end would pass that null into the root's children.
        val arrayData = arrayOfNulls<PanelPojo>(6)

        //文件模块
        val p1 = PanelPojo("FILE_MODULE")
        // hashMapOf keeps the later of two repeated keys. common_module_outside appears twice with
        // the same value. common_module_padding ends as "8,8,8,8" because the second pair replaces
        // "10,10,10,10". Of the 11 pairs, 9 distinct keys remain, among them the map_module
        // latitude, longitude and show_detail keys.
        p1.properties = hashMapOf<String, String>(
                //公用参数
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "10,10,10,10",
                "common_module_background_color" to "#CC3399",
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "8,8,8,8",
                "common_module_item_corner_radius" to "8",
                "common_module_item_radius_rect" to "1,1,1,1",
                "common_module_item_line_color" to "1",
                //地图模块参数
                "map_module_latitude" to "23.093146",
                "map_module_longitude" to "113.290717",
                "map_module_show_detail" to "1"
        )
        // There are four file entries, and each is a node that holds only a properties map. The
        // map gives a name, a size string such as "1m", an upload time, an icon address and a
        // source address. The sources mix http and https addresses and different file extensions.
        val p1Data = arrayOfNulls<PanelPojo>(4)
        // The upload time is stored as the base-10 digit string of System.currentTimeMillis(),
        // read separately for each entry as it is built.
        p1Data[0] = PanelPojo("").apply {
            properties = hashMapOf<String, String>(
                    "file_module_file_name" to "文件1.pdf",
                    "file_module_file_size" to "1m",
                    "file_module_file_upload_time" to System.currentTimeMillis().toString(),
                    "file_module_icon" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                    "file_module_file_source" to "https://files.example/file/chat/2021-04-15/905fcf71095b47f688347b40818ee3e7.doc"
            )
        }
        p1Data[1] = PanelPojo("").apply {
            properties = hashMapOf<String, String>(
                    "file_module_file_name" to "文件2.pdf",
                    "file_module_file_size" to "2m",
                    "file_module_file_upload_time" to System.currentTimeMillis().toString(),
                    "file_module_icon" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                    "file_module_file_source" to "https://support.huaweicloud.com/pg-welink/pg-welink.pdf"
            )
        }
        p1Data[2] = PanelPojo("").apply {
            properties = hashMapOf<String, String>(
                    "file_module_file_name" to "文件3.pdf",
                    "file_module_file_size" to "3m",
                    "file_module_file_upload_time" to System.currentTimeMillis().toString(),
                    "file_module_icon" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                    "file_module_file_source" to "http://notice.10jqka.com.cn/api/pdf/6e844ab9d88aa57f.pdf"
            )
        }

        p1Data[3] = PanelPojo("").apply {
            properties = hashMapOf<String, String>(
                    "file_module_file_name" to "文件4.pdf",
                    "file_module_file_size" to "4m",
                    "file_module_file_upload_time" to System.currentTimeMillis().toString(),
                    "file_module_icon" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                    "file_module_file_source" to "http://static.cninfo.com.cn/finalpage/2021-03-27/1209463080.PDF"
            )
        }

        // The file module's children keep the entries in order, from the first to the fourth.
        p1.children = listOf(*p1Data) as List<PanelPojo>

        arrayData[0] = p1

        //地图模块
        val p2 = PanelPojo("MAP_MODULE")
        // The map module holds its city, address, company and contact values as finished display
        // strings, with labels already inside the values. The shared keys repeat as in the file
        // module, so padding again ends as "8,8,8,8". common_module_item_height "500" appears only
        // on this node within this loader.
        p2.properties = hashMapOf<String, String>(
                "common_module_item_height" to "500",
                //地图模块参数
                "map_module_city" to "广东省广州市",
                "map_module_address" to "示例区示例路1号",
                "map_module_company_name" to "示例科技",
                "map_module_contact_info" to "联系人: Demo User",
                "map_module_contact_phone_number" to "手机: 13800000000",
                "map_module_contact_website" to "网站: http://www.baidu.com",
                "map_module_company_description" to "描述: 这是一家公司",
                //公用参数
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "10,10,10,10",
                "common_module_background_color" to "#CC3399",
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "8,8,8,8",
                "common_module_item_corner_radius" to "8",
                "common_module_item_radius_rect" to "1,1,1,1",
                "common_module_item_line_color" to "1",
                //地图模块参数
                "map_module_latitude" to "23.093146",
                "map_module_longitude" to "113.290717",
                "map_module_show_detail" to "1"
        )

        arrayData[1] = p2

        //热点模块
        val p3 = PanelPojo("HOT_SPOT_MODULE")
        // The four hot spot modules start here. p3 matches the first module of the 0325 loader
        // (ratio from 16f / 9f, scale type "1") and p4 matches its second (ratio "1", scale type
        // "3"). Each gets the same three region specs.
        p3.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        p3.properties = hashMapOf<String, String>(
                "hot_spot_module_ratio" to "${16f / 9f}",
                "hot_spot_module_scale_type" to "1"
        )
        val p31Array = arrayOfNulls<PanelPojo>(3)
        val p31hotModule = PanelPojo("")
        p31hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p31Array[0] = p31hotModule
        val p32hotModule = PanelPojo("")
        p32hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p31Array[1] = p32hotModule
        val p33hotModule = PanelPojo("")
        p33hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p31Array[2] = p33hotModule
        p3.children = listOf(*p31Array) as List<PanelPojo>

        arrayData[2] = p3

        //热点模块
        val p4 = PanelPojo("HOT_SPOT_MODULE")
        p4.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        p4.properties = hashMapOf<String, String>(
                "hot_spot_module_ratio" to "1",
                "hot_spot_module_scale_type" to "3"
        )
        val p41Array = arrayOfNulls<PanelPojo>(3)
        val p41hotModule = PanelPojo("")
        p41hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p41Array[0] = p41hotModule
        val p42hotModule = PanelPojo("")
        p42hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p41Array[1] = p42hotModule
        val p43hotModule = PanelPojo("")
        p43hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p41Array[2] = p43hotModule
        p4.children = listOf(*p41Array) as List<PanelPojo>

        arrayData[3] = p4

        //热点模块
        val p5 = PanelPojo("HOT_SPOT_MODULE")
        p5.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        // p5 sets no hot_spot_module_ratio key. Its shape is given as image_module_ratio_width "1"
        // and image_module_ratio_height "1", with scale type "2". A lookup of
        // hot_spot_module_ratio on this node's map therefore finds no entry.
        p5.properties = hashMapOf<String, String>(
                "image_module_ratio_width" to "1",
                "image_module_ratio_height" to "1",
                "hot_spot_module_scale_type" to "2"
        )
        val p51Array = arrayOfNulls<PanelPojo>(3)
        val p51hotModule = PanelPojo("")
        p51hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p51Array[0] = p51hotModule
        val p52hotModule = PanelPojo("")
        p52hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p51Array[1] = p52hotModule
        val p53hotModule = PanelPojo("")
        p53hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p51Array[2] = p53hotModule
        p5.children = listOf(*p51Array) as List<PanelPojo>

        arrayData[4] = p5

        //热点模块
        val p6 = PanelPojo("HOT_SPOT_MODULE")
        p6.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        // p6 copies p5 field for field but is built from new objects, so the page ends with two
        // hot spot modules of equal content.
        p6.properties = hashMapOf<String, String>(
                "image_module_ratio_width" to "1",
                "image_module_ratio_height" to "1",
                "hot_spot_module_scale_type" to "2"
        )
        val p61Array = arrayOfNulls<PanelPojo>(3)
        val p61hotModule = PanelPojo("")
        p61hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p61Array[0] = p61hotModule
        val p62hotModule = PanelPojo("")
        p62hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p61Array[1] = p62hotModule
        val p63hotModule = PanelPojo("")
        p63hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p61Array[2] = p63hotModule
        p6.children = listOf(*p61Array) as List<PanelPojo>

        arrayData[5] = p6

        // The children run in this order: the file module, the map module, then the hot spot
        // modules p3 to p6.
        panelPojo.children = arrayListOf(*arrayData) as List<PanelPojo>
        return Observable.just(panelPojo)
    }

    /**
     * Builds a tree with the same shape and values as load0431DummyPanels, including the same
     * title string. The title alone therefore does not tell the roots of these two loaders apart.
     */
    fun load0531DummyPanels(): Observable<PanelPojo> {
        val panelPojo = PanelPojo("abc")
        panelPojo.title = "0431测试数据"
        panelPojo.boolean1 = true
        panelPojo.boolean2 = false
        panelPojo.boolean3 = true

        // As in the 0431 loader, the six slots hold the file module, the map module, then four hot
        // spot modules. The structures come from separate literals, so editing one loader leaves
        // the other unchanged.
        val arrayData = arrayOfNulls<PanelPojo>(6)

        //文件模块
        val p1 = PanelPojo("FILE_MODULE")
        // This map has the same repeated keys as the 0431 file module. The later "8,8,8,8" padding
        // replaces "10,10,10,10", which leaves nine distinct keys.
        p1.properties = hashMapOf<String, String>(
                //公用参数
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "10,10,10,10",
                "common_module_background_color" to "#CC3399",
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "8,8,8,8",
                "common_module_item_corner_radius" to "8",
                "common_module_item_radius_rect" to "1,1,1,1",
                "common_module_item_line_color" to "1",
                //地图模块参数
                "map_module_latitude" to "23.093146",
                "map_module_longitude" to "113.290717",
                "map_module_show_detail" to "1"
        )
        val p1Data = arrayOfNulls<PanelPojo>(4)
        // Each entry's upload time is read from the clock when this loader runs, so it reflects
        // this call and not any earlier call of the 0431 loader.
        p1Data[0] = PanelPojo("").apply {
            properties = hashMapOf<String, String>(
                    "file_module_file_name" to "文件1.pdf",
                    "file_module_file_size" to "1m",
                    "file_module_file_upload_time" to System.currentTimeMillis().toString(),
                    "file_module_icon" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                    "file_module_file_source" to "https://files.example/file/chat/2021-04-15/905fcf71095b47f688347b40818ee3e7.doc"
            )
        }
        p1Data[1] = PanelPojo("").apply {
            properties = hashMapOf<String, String>(
                    "file_module_file_name" to "文件2.pdf",
                    "file_module_file_size" to "2m",
                    "file_module_file_upload_time" to System.currentTimeMillis().toString(),
                    "file_module_icon" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                    "file_module_file_source" to "https://support.huaweicloud.com/pg-welink/pg-welink.pdf"
            )
        }
        p1Data[2] = PanelPojo("").apply {
            properties = hashMapOf<String, String>(
                    "file_module_file_name" to "文件3.pdf",
                    "file_module_file_size" to "3m",
                    "file_module_file_upload_time" to System.currentTimeMillis().toString(),
                    "file_module_icon" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                    "file_module_file_source" to "http://notice.10jqka.com.cn/api/pdf/6e844ab9d88aa57f.pdf"
            )
        }

        p1Data[3] = PanelPojo("").apply {
            properties = hashMapOf<String, String>(
                    "file_module_file_name" to "文件4.pdf",
                    "file_module_file_size" to "4m",
                    "file_module_file_upload_time" to System.currentTimeMillis().toString(),
                    "file_module_icon" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                    "file_module_file_source" to "http://static.cninfo.com.cn/finalpage/2021-03-27/1209463080.PDF"
            )
        }

        p1.children = listOf(*p1Data) as List<PanelPojo>

        arrayData[0] = p1

        //地图模块
        val p2 = PanelPojo("MAP_MODULE")
        // The map module's contact strings, coordinates and shared keys are the same literals as
        // in the 0431 loader.
        p2.properties = hashMapOf<String, String>(
                "common_module_item_height" to "500",
                //地图模块参数
                "map_module_city" to "广东省广州市",
                "map_module_address" to "示例区示例路1号",
                "map_module_company_name" to "示例科技",
                "map_module_contact_info" to "联系人: Demo User",
                "map_module_contact_phone_number" to "手机: 13800000000",
                "map_module_contact_website" to "网站: http://www.baidu.com",
                "map_module_company_description" to "描述: 这是一家公司",
                //公用参数
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "10,10,10,10",
                "common_module_background_color" to "#CC3399",
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "8,8,8,8",
                "common_module_item_corner_radius" to "8",
                "common_module_item_radius_rect" to "1,1,1,1",
                "common_module_item_line_color" to "1",
                //地图模块参数
                "map_module_latitude" to "23.093146",
                "map_module_longitude" to "113.290717",
                "map_module_show_detail" to "1"
        )

        arrayData[1] = p2

        //热点模块
        val p3 = PanelPojo("HOT_SPOT_MODULE")
        // The hot spot modules follow the same pattern as in the 0431 loader. The first two use
        // hot_spot_module_ratio, and the last two use the image_module width and height keys with
        // scale type "2".
        p3.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        p3.properties = hashMapOf<String, String>(
                "hot_spot_module_ratio" to "${16f / 9f}",
                "hot_spot_module_scale_type" to "1"
        )
        val p31Array = arrayOfNulls<PanelPojo>(3)
        val p31hotModule = PanelPojo("")
        p31hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p31Array[0] = p31hotModule
        val p32hotModule = PanelPojo("")
        p32hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p31Array[1] = p32hotModule
        val p33hotModule = PanelPojo("")
        p33hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p31Array[2] = p33hotModule
        p3.children = listOf(*p31Array) as List<PanelPojo>

        arrayData[2] = p3

        //热点模块
        val p4 = PanelPojo("HOT_SPOT_MODULE")
        p4.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        p4.properties = hashMapOf<String, String>(
                "hot_spot_module_ratio" to "1",
                "hot_spot_module_scale_type" to "3"
        )
        val p41Array = arrayOfNulls<PanelPojo>(3)
        val p41hotModule = PanelPojo("")
        p41hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p41Array[0] = p41hotModule
        val p42hotModule = PanelPojo("")
        p42hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p41Array[1] = p42hotModule
        val p43hotModule = PanelPojo("")
        p43hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p41Array[2] = p43hotModule
        p4.children = listOf(*p41Array) as List<PanelPojo>

        arrayData[3] = p4

        //热点模块
        val p5 = PanelPojo("HOT_SPOT_MODULE")
        p5.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        p5.properties = hashMapOf<String, String>(
                "image_module_ratio_width" to "1",
                "image_module_ratio_height" to "1",
                "hot_spot_module_scale_type" to "2"
        )
        val p51Array = arrayOfNulls<PanelPojo>(3)
        val p51hotModule = PanelPojo("")
        p51hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p51Array[0] = p51hotModule
        val p52hotModule = PanelPojo("")
        p52hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p51Array[1] = p52hotModule
        val p53hotModule = PanelPojo("")
        p53hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p51Array[2] = p53hotModule
        p5.children = listOf(*p51Array) as List<PanelPojo>

        arrayData[4] = p5

        //热点模块
        val p6 = PanelPojo("HOT_SPOT_MODULE")
        p6.image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
        p6.properties = hashMapOf<String, String>(
                "image_module_ratio_width" to "1",
                "image_module_ratio_height" to "1",
                "hot_spot_module_scale_type" to "2"
        )
        val p61Array = arrayOfNulls<PanelPojo>(3)
        val p61hotModule = PanelPojo("")
        p61hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.3,0.2,0.4,0.4",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p61Array[0] = p61hotModule
        val p62hotModule = PanelPojo("")
        p62hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0,0.1,0.2,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p61Array[1] = p62hotModule
        val p63hotModule = PanelPojo("")
        p63hotModule.properties = hashMapOf<String, String>(
                "hot_spot_spec" to "0.8,0.8,0.1,0.2",
                "hot_spot_route" to "xiaohui://schemas.zenmeto.cn/me/about"
        )
        p61Array[2] = p63hotModule
        p6.children = listOf(*p61Array) as List<PanelPojo>

        arrayData[5] = p6

        panelPojo.children = arrayListOf(*arrayData) as List<PanelPojo>
        return Observable.just(panelPojo)
    }

    /**
     * Builds a root with seven children: GRID_MODULE nodes in slots 0, 1, 2 and 6, an
     * IMAGE_MODULE, a LIST_MODULE and a LANE_MODULE. The grid and list modules nest their items
     * one level deeper, inside group nodes that carry only a title. The image and lane modules
     * hold their items directly.
     */
    fun load0625DummyPanels(): Observable<PanelPojo> {
        val panelPojo = PanelPojo("abc")
        panelPojo.title = "0625测试数据"
        panelPojo.boolean1 = true
        panelPojo.boolean2 = false
        panelPojo.boolean3 = true

        // The seven slots are assigned as arrayData[0] to arrayData[6], in the order the modules
        // are built.
        val arrayData = arrayOfNulls<PanelPojo>(7)

        //自定义网格 3 * 2 上图下文
        val p1 = PanelPojo("").apply {
            // Here the constructor argument is empty and type is assigned explicitly. pid is 9992;
            // p2 uses 9991, and the other five modules set no pid.
            pid = 9992
            type = "GRID_MODULE"
            // This module sets row_number "2", column_number "3" and
            // grid_module_overflow_item_display "3". In this loader p3 uses overflow "2" and p7
            // uses "1". The repeated line-color key again leaves "#333300". Colors appear both
            // with and without a leading '#', for example "#efefef" and "FFB6C1" in this map. This
            // grid is one of only two modules with background-image keys.
            properties = hashMapOf<String, String>(
                    "common_module_title_display" to "1",
                    "common_module_title_align" to "1",
                    "common_module_title" to "自定义网格 - 3 * 2 - 上图下文",
                    "grid_module_overflow_item_display" to "3",

                    "grid_module_row_number" to "2",
                    "grid_module_column_number" to "3",

                    "common_module_background_color" to "#efefef",
                    "common_module_outside" to "10,10,10,10",
                    "common_module_padding" to "10,10,10,10",
                    "common_module_item_corner_radius" to "20",
                    "common_module_item_radius_rect" to "1,1,1,1",
                    "common_module_item_line_color" to "1",
                    "common_module_item_line_display" to "1",
                    "common_module_item_line_width" to "1",
                    "common_module_item_line_type" to "1",
                    "common_module_item_line_color" to "#333300",
                    "common_module_background_url" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                    "common_module_background_url_type" to "1",
                    "grid_module_show_type" to "0",
                    "grid_module_describe_display" to "0",
                    "grid_module_describe_color" to "FFB6C1"
            )
        }

        // Group nodes carry only a title, and their items hang below them as children. This module
        // therefore has two levels: three groups, holding 2, 10 and 10 items.
        val p11 = PanelPojo("").apply {
            title = "分组1"
        }

        // There are two items, with pids 101 and 102. Only the first has a properties map with
        // grid_module_describe_content; the second sets no properties at all.
        val p111 = arrayOfNulls<PanelPojo>(2)
        p111[0] = PanelPojo("").apply {
            pid = 101
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用1"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p111[1] = PanelPojo("").apply {
            pid = 102
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用2"
        }
        p11.children = listOf(*p111) as List<PanelPojo>

        val p12 = PanelPojo("").apply {
            title = "分组2"
        }
        // There are ten items, with pids 203 to 212. Each pid matches its title suffix, for
        // example pid 207 goes with 应用207.
        val p121 = arrayOfNulls<PanelPojo>(10)
        p121[0] = PanelPojo("").apply {
            pid = 203
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用203"
        }
        p121[1] = PanelPojo("").apply {
            pid = 204
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用204"
        }
        p121[2] = PanelPojo("").apply {
            pid = 205
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用205"
        }
        p121[3] = PanelPojo("").apply {
            pid = 206
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用206"
        }
        p121[4] = PanelPojo("").apply {
            pid = 207
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用207"
        }
        p121[5] = PanelPojo("").apply {
            pid = 208
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用208"
        }
        p121[6] = PanelPojo("").apply {
            pid = 209
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用209"
        }
        p121[7] = PanelPojo("").apply {
            pid = 210
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用210"
        }
        p121[8] = PanelPojo("").apply {
            pid = 211
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用211"
        }
        p121[9] = PanelPojo("").apply {
            pid = 212
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用212"
        }
        p12.children = listOf(*p121) as List<PanelPojo>
        val p13 = PanelPojo("").apply {
            title = "分组3"
        }
        // The third group mirrors the second, with pids 303 to 312 and a different image shared by
        // all ten items.
        val p131 = arrayOfNulls<PanelPojo>(10)
        p131[0] = PanelPojo("").apply {
            pid = 303
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用303"
        }
        p131[1] = PanelPojo("").apply {
            pid = 304
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用304"
        }
        p131[2] = PanelPojo("").apply {
            pid = 305
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用305"
        }


        p131[3] = PanelPojo("").apply {
            pid = 306
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用306"
        }
        p131[4] = PanelPojo("").apply {
            pid = 307
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用307"
        }
        p131[5] = PanelPojo("").apply {
            pid = 308
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用308"
        }
        p131[6] = PanelPojo("").apply {
            pid = 309
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用309"
        }
        p131[7] = PanelPojo("").apply {
            pid = 310
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用310"
        }
        p131[8] = PanelPojo("").apply {
            pid = 311
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用311"
        }
        p131[9] = PanelPojo("").apply {
            pid = 312
            image1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941594207&di=810398ff615a780afb396f8e47ccb34a&imgtype=0&src=http%3A%2F%2Ft8.baidu.com%2Fit%2Fu%3D1484500186%2C1503043093%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D1280%26h%3D853"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用312"
        }

        p13.children = listOf(*p131) as List<PanelPojo>

        // The groups are attached in the order p11, p12, p13, which fixes their order in
        // p1.children.
        val p112 = arrayOfNulls<PanelPojo>(3)
        p112[0] = p11
        p112[1] = p12
        p112[2] = p13

        p1.children = listOf(*p112) as List<PanelPojo>
        arrayData[0] = p1

        //自定义网格 4 * 2 左图右文
        val p2 = PanelPojo("").apply {
            // This grid has pid 9991 and type GRID_MODULE. Its properties differ from p1's in show
            // type "1" and describe display "1", and it has no background-image keys. Its row and
            // column numbers are again "2" and "3".
            pid = 9991
            type = "GRID_MODULE"
            properties = hashMapOf<String, String>(
                    "common_module_title_display" to "1",
                    "common_module_title_align" to "1",
                    "common_module_title" to "自定义网格 - 4 * 2 - 左图右文",
                    "grid_module_overflow_item_display" to "3",
                    "grid_module_row_number" to "2",
                    "grid_module_column_number" to "3",
                    "common_module_background_color" to "#efefef",
                    "common_module_outside" to "10,10,10,10",
                    "common_module_padding" to "10,10,10,10",
                    "common_module_item_corner_radius" to "20",
                    "common_module_item_radius_rect" to "1,1,1,1",
                    "common_module_item_line_color" to "1",
                    "common_module_item_line_display" to "1",
                    "common_module_item_line_width" to "1",
                    "common_module_item_line_type" to "1",
                    "common_module_item_line_color" to "#333300",
                    "grid_module_show_type" to "1",
                    "grid_module_describe_display" to "1",
                    "grid_module_describe_color" to "FFB6C1"
            )
        }

        val p21 = PanelPojo("").apply {
            title = "自定义网格 - 4 * 2"
        }

        // One group holds ten items with pids 101 to 110. Only the first two carry describe
        // content, and the last title is longer than the others.
        val p211 = arrayOfNulls<PanelPojo>(10)
        p211[0] = PanelPojo("").apply {
            pid = 101
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用1"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p211[1] = PanelPojo("").apply {
            pid = 102
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用2"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p211[2] = PanelPojo("").apply {
            pid = 103
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用3"
        }
        p211[3] = PanelPojo("").apply {
            pid = 104
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用4"
        }
        p211[4] = PanelPojo("").apply {
            pid = 105
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用5"
        }
        p211[5] = PanelPojo("").apply {
            pid = 106
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用6"
        }
        p211[6] = PanelPojo("").apply {
            pid = 107
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用7"
        }
        p211[7] = PanelPojo("").apply {
            pid = 108
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用8"
        }
        p211[8] = PanelPojo("").apply {
            pid = 109
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用9"
        }
        p211[9] = PanelPojo("").apply {
            pid = 110
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用13800000000~~"
        }
        p21.children = listOf(*p211) as List<PanelPojo>
        // listOf(p21) takes a non-null value directly, so this single group needs no array or
        // cast.
        p2.children = listOf(p21)
        arrayData[1] = p2

        //收纳的网格 4 * 2 右图左文
        val p3 = PanelPojo("").apply {
            // The third grid sets no pid and no styling keys. It has only title settings, overflow
            // "2", row "2", column "3", show type "2" and describe display "1", and it sets no
            // describe color.
            type = "GRID_MODULE"
            properties = hashMapOf<String, String>(
                    "common_module_title_display" to "1",
                    "common_module_title_align" to "1",
                    "common_module_title" to "收纳的网格 - 4 * 2 - 右图左文",
                    "grid_module_overflow_item_display" to "2",
                    "grid_module_row_number" to "2",
                    "grid_module_column_number" to "3",
                    "grid_module_show_type" to "2",
                    "grid_module_describe_display" to "1"
            )
        }

        val p31 = PanelPojo("").apply {
            title = "收纳的网格 - 4*2"
        }
        // There are ten items without pids, titled 应用401 to 应用410. Only the first two carry
        // describe content.
        val p311 = arrayOfNulls<PanelPojo>(10)
        p311[0] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用401"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p311[1] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用402"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p311[2] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用403"
        }
        p311[3] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用404"
        }
        p311[4] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用405"
        }
        p311[5] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用406"
        }
        p311[6] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用407"
        }
        p311[7] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用408"
        }
        p311[8] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用409"
        }
        p311[9] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用410"
        }
        p31.children = listOf(*p311) as List<PanelPojo>
        p3.children = listOf(p31)
        arrayData[2] = p3

        //图片模块
        val p4 = PanelPojo("").apply {
            // The image module has no group level, so its five items are direct children. It sets
            // display mode "2", width and height ratios "16" and "9" as separate strings, zoom
            // mode "1" and column number "2".
            type = "IMAGE_MODULE"
            properties = hashMapOf<String, String>(
                    "common_module_title_display" to "1",
                    "common_module_title_align" to "1",
                    "common_module_title" to "图片模块模式2",
                    "image_module_display_mode" to "2",
                    "image_module_ratio_width" to "16",
                    "image_module_ratio_height" to "9",
                    "image_module_zoom_mode" to "1",
                    "image_module_column_number" to "2"
            )
        }

        // The module has five items. The last two use the same image address, so two entries show
        // the same picture.
        val p411 = arrayOfNulls<PanelPojo>(5)
        p411[0] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用1"
        }
        p411[1] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用2"
        }
        p411[2] = PanelPojo("").apply {
            image1 = "http://attach.bbs.miui.com/forum/201401/11/145825zn1sxa8anrg11gt1.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用3"
        }
        p411[3] = PanelPojo("").apply {
            image1 = "http://attach.bbs.miui.com/forum/201105/17/113554rnu40q7nbgnn3lgq.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用4"
        }
        p411[4] = PanelPojo("").apply {
            image1 = "http://attach.bbs.miui.com/forum/201105/17/113554rnu40q7nbgnn3lgq.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用5"
        }
        p4.children = listOf(*p411) as List<PanelPojo>
        arrayData[3] = p4


        val p5 = PanelPojo("").apply {
            // The list module turns its group-title, icon, description and arrow display keys on
            // with "1" and its item-title display off with "0". Its title align is "2", where the
            // first three grids use "1".
            type = "LIST_MODULE"
            properties = hashMapOf<String, String>(
                    "common_module_title_display" to "1",
                    "common_module_title_align" to "2",
                    "common_module_title" to "列表模块",
                    "list_module_item_group_title_display" to "1",
                    "list_module_item_icon_display" to "1",
                    "list_module_item_title_display" to "0",
                    "list_module_item_desc_display" to "1",
                    "list_module_item_arrow_display" to "1"
            )
        }


        val p51 = PanelPojo("").apply {
            title = "分组1"
        }

        // Each list item has an image, a long title and a long description in text1. No list item
        // sets a route.
        val p511 = arrayOfNulls<PanelPojo>(4)
        p511[0] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            title = "这是标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题"
            text1 = "描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述"
        }
        p511[1] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            title = "这是标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题"
            text1 = "描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述"
        }
        p511[2] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            title = "这是标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题"
            text1 = "描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述"
        }
        p511[3] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            title = "这是标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题"
            text1 = "描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述"
        }
        p51.children = listOf(*p511) as List<PanelPojo>

        val p52 = PanelPojo("").apply {
            title = "未分组"
        }
        // The second group repeats the same four item values as the first. Its title is just
        // another string on a node built like p51.
        val p521 = arrayOfNulls<PanelPojo>(4)
        p521[0] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            title = "这是标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题"
            text1 = "描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述"
        }
        p521[1] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            title = "这是标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题"
            text1 = "描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述"
        }
        p521[2] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            title = "这是标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题"
            text1 = "描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述"
        }
        p521[3] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            title = "这是标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题。标题"
            text1 = "描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述，描述"
        }
        p52.children = listOf(*p521) as List<PanelPojo>
        // The group array is built inline: arrayOfNulls(2) is filled by set inside apply, and
        // apply returns that same array, which is then spread. Both slots are set, so the list
        // holds p51 and then p52.
        p5.children = listOf(*arrayOfNulls<PanelPojo?>(2).apply {
            set(0, p51)
            set(1, p52)
        }) as List<PanelPojo>
        arrayData[4] = p5

        val p6 = PanelPojo("").apply {
            // The lane module sets slide mode "1", visible maximum "3", item height "120" and
            // grid_module_column_spacing "8". Its background color "FFB6C1" has no leading '#'.
            type = "LANE_MODULE"
            properties = hashMapOf<String, String>(
                    "common_module_title_display" to "1",
                    "common_module_title_align" to "2",
                    "common_module_title" to "泳道模块 Hello",
                    "lane_module_slide_mode" to "1",
                    "common_module_background_color" to "FFB6C1",
                    "lane_module_visible_maximum" to "3",
                    "common_module_item_height" to "120",
                    "grid_module_column_spacing" to "8"
            )
        }
        // Eight items, titled 应用1 to 应用8, are attached directly as children with no group node.
        val p611 = arrayOfNulls<PanelPojo>(8)
        p611[0] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用1"
        }
        p611[1] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用2"
        }
        p611[2] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用3"
        }
        p611[3] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用4"
        }
        p611[4] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用5"
        }
        p611[5] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用6"
        }
        p611[6] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用7"
        }
        p611[7] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用8"
        }
        p6.children = listOf(*p611) as List<PanelPojo>
        arrayData[5] = p6

        val p7 = PanelPojo("").apply {
            // The last grid sets common_module_title_display to "0" even though it has a title
            // string. It uses overflow "1", three rows, three columns and show type "0", with the
            // same styling keys as p1 except the background image.
            type = "GRID_MODULE"
            properties = hashMapOf<String, String>(
                    "common_module_title_display" to "0",
                    "common_module_title_align" to "2",
                    "common_module_title" to "不收纳的网格 - 3列 - icon left",
                    "grid_module_overflow_item_display" to "1",
                    "grid_module_row_number" to "3",
                    "grid_module_column_number" to "3",
                    "common_module_background_color" to "#efefef",
                    "common_module_outside" to "10,10,10,10",
                    "common_module_padding" to "10,10,10,10",
                    "common_module_item_corner_radius" to "20",
                    "common_module_item_radius_rect" to "1,1,1,1",
                    "common_module_item_line_color" to "1",
                    "common_module_item_line_display" to "1",
                    "common_module_item_line_width" to "1",
                    "common_module_item_line_type" to "1",
                    "common_module_item_line_color" to "#333300",
                    "grid_module_show_type" to "0",
                    "grid_module_describe_display" to "1",
                    "grid_module_describe_color" to "FFB6C1"
            )
        }

        val p71 = PanelPojo("").apply {
            title = "不收纳的网格 - 3列"
        }
        // There are eight items in one group. Items one to seven carry describe content, and the
        // eighth sets no properties.
        val p711 = arrayOfNulls<PanelPojo>(8)
        p711[0] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用1"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p711[1] = PanelPojo("").apply {
            image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用2"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p711[2] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用3"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p711[3] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用4"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p711[4] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用5"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p711[5] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用6"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p711[6] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用7"
            properties = hashMapOf<String, String>(
                    "grid_module_describe_content" to "这是描述内容"
            )
        }
        p711[7] = PanelPojo("").apply {
            image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "应用8"
        }
        p71.children = listOf(*p711) as List<PanelPojo>
        p7.children = listOf(p71)

        arrayData[6] = p7

        // This is the only page loader whose root children come from listOf rather than
        // arrayListOf. Order is still p1 to p7.
        panelPojo.children = listOf(*arrayData) as List<PanelPojo>
        return Observable.just(panelPojo)
    }

    /**
     * Builds a root with four children, in order: a video module, a text module, a divider and a
     * second text module. The video module mixes typed fields (text1, route, image1) with
     * properties, while the divider is set up only through properties.
     */
    fun load1225DummyPanels(): Observable<PanelPojo> {
        val panelPojo = PanelPojo("abc")
        panelPojo.title = "2.3.5测试数据"
        panelPojo.boolean1 = true
        panelPojo.boolean2 = false
        panelPojo.boolean3 = true

        val arrayData = arrayOfNulls<PanelPojo>(4)
        val testVideoModule = PanelPojo("VIDEO_MODULE")
        testVideoModule.text1 = "这是视频模块"
        // The route carries another address as a percent-encoded query parameter, followed by a
        // second parameter. The encoding keeps the nested address's own separators from splitting
        // the outer query.
        testVideoModule.route = "xiaohui://schemas.zenmeto.cn/player/video?url=http%3a%2f%2f200024424.vod.myqcloud.com%2f200024424_709ae516bdf811e6ad39991f76a4df69.f20.mp4&land=true"
        testVideoModule.image1 = "https://images.example/chameleon/outer/c1f61365-4760-4db9-9976-990a4a6534ae.jpeg"
        // common_module_item_line_color appears twice, so the map keeps "#CC0000". Title display
        // is "0" even though a title string is set.
        testVideoModule.properties = hashMapOf<String, String>(
                "common_module_title_display" to "0",
                "common_module_title_align" to "2",
                "common_module_title" to "这个是视频模块-头部",
                "common_module_background_color" to "#ffe1208f",
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "10,10,10,10",
                "common_module_item_corner_radius" to "8",
                "common_module_item_radius_rect" to "1,1,1,1",
                "common_module_item_line_color" to "1",
                "common_module_item_line_width" to "3",
                "common_module_item_line_display" to "0",
                "common_module_item_line_type" to "1",
                "common_module_item_line_color" to "#CC0000",
                "video_module_comment_display" to "1",
                "video_module_type_num" to "10",
                "video_module_comment" to "这个介绍信息，这个是介绍信息",
                "video_module_comment_location" to "1"
        )
        arrayData[0] = testVideoModule

        // The first text module uses radius rect "1,1,1,0". Its last value differs from the
        // "1,1,1,1" that most modules in this object use, and this module sets no title keys.
        val testTextModule = PanelPojo("TEXT_MODULE")
        testTextModule.text1 = "这是文本模块，这是文本模块，这是文本模块，这是文本模块，这是文本模块，这是文本模块"
        testTextModule.properties = hashMapOf<String, String>(
                "text_content_align" to "1",
                "text_content_color" to "999999",
                "text_content_font" to "20",
                "common_module_background_color" to "#CC3399",
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "8,8,8,8",
                "common_module_item_corner_radius" to "8",
                "common_module_item_radius_rect" to "1,1,1,0",
                "common_module_item_line_color" to "1",
                "common_module_item_line_display" to "0",
                "common_module_item_line_width" to "10",
                "common_module_item_line_type" to "1",
                "common_module_item_line_color" to "#333300"
        )
        arrayData[1] = testTextModule

        // The divider gets its type after construction and is set up only by four properties:
        // model "1", length "1", and two colors without a leading '#'.
        val testDividerModule = PanelPojo("")
        testDividerModule.type = "DIVIDER_MODULE"
        testDividerModule.properties = hashMapOf<String, String>(
                "divider_module_model" to "1",
                "divider_module_length" to "1",
                "divider_module_background_color" to "CC00FF",
                "common_module_background_color" to "EFEFEF"
        )
        arrayData[2] = testDividerModule

        // The second text module has title display "1", align "3", color "333333", font "12", and
        // line display "1" where the first text module has "0". Line color again ends as "#CC0000"
        // because the later pair wins.
        val testTextModule2 = PanelPojo("TEXT_MODULE")
        testTextModule2.text1 = "这是文本模块，这是文本模块，这是文本模块，这是文本模块，这是文本模块，这是文本模块"
        testTextModule2.properties = hashMapOf<String, String>(
                "common_module_title_display" to "1",
                "common_module_title_align" to "2",
                "common_module_title" to "这个是头部",
                "text_content_align" to "3",
                "text_content_color" to "333333",
                "text_content_font" to "12",
                "common_module_background_color" to "#33CCFF",
                "common_module_outside" to "10,10,10,10",
                "common_module_padding" to "8,8,8,8",
                "common_module_item_corner_radius" to "8",
                "common_module_item_radius_rect" to "1,1,1,0",
                "common_module_item_line_color" to "1",
                "common_module_item_line_width" to "3",
                "common_module_item_line_display" to "1",
                "common_module_item_line_type" to "1",
                "common_module_item_line_color" to "#CC0000"
        )
        arrayData[3] = testTextModule2

        panelPojo.children = arrayListOf(*arrayData) as List<PanelPojo>
        return Observable.just(panelPojo)
    }

    /**
     * Builds a single POP_UP node rather than a tree, with an empty title, a route and two images.
     * boolean1 comes from Random.nextBoolean() on each call, so over many calls it is true about
     * half the time.
     */
    fun load1225PopupWindows(): Observable<PanelPojo> {
        val tips = PanelPojo("POP_UP")
        tips.title = ""
        tips.boolean1 = Random.nextBoolean()
        tips.route = "xiaohui://schemas.zenmeto.cn/me/about"
        tips.image1 = "https://images.example/chameleon/outer/c1f61365-4760-4db9-9976-990a4a6534ae.jpeg"
        // image1 and image2 hold two different addresses. The float-window loader uses the same
        // pair.
        tips.image2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607420365185&di=de66e202bfc6fd7edb577715fcdda081&imgtype=0&src=http%3A%2F%2Fbpic.588ku.com%2Felement_origin_min_pic%2F17%2F07%2F13%2Fa4a188c12d1dda9469badde7a62c4c9f.jpg%2521%2Ffwfh%2F804x1170%2Fquality%2F90%2Funsharp%2Ftrue%2Fcompress%2Ftrue"
        return Observable.just(tips)
    }

    /**
     * Builds the same fields as the pop-up loader, but with the FLOAT_WINDOW argument.
     */
    fun load1225DummyFloatWindows(): Observable<PanelPojo> {
        val tips = PanelPojo("FLOAT_WINDOW")
        tips.title = ""
        // boolean1 is fixed at false here, where the pop-up loader draws it at random, so every
        // call returns the same values.
        tips.boolean1 = false
        tips.route = "xiaohui://schemas.zenmeto.cn/me/about"
        tips.image1 = "https://images.example/chameleon/outer/c1f61365-4760-4db9-9976-990a4a6534ae.jpeg"
        tips.image2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607420365185&di=de66e202bfc6fd7edb577715fcdda081&imgtype=0&src=http%3A%2F%2Fbpic.588ku.com%2Felement_origin_min_pic%2F17%2F07%2F13%2Fa4a188c12d1dda9469badde7a62c4c9f.jpg%2521%2Ffwfh%2F804x1170%2Fquality%2F90%2Funsharp%2Ftrue%2Fcompress%2Ftrue"
        return Observable.just(tips)
    }

    fun load1225Toolbar(): Observable<PanelPojo> {
        val toolbarPojo = PanelPojo("TOOLBAR")
        toolbarPojo.type = "TOOLBAR"
        // The node gets TOOLBAR both as constructor argument and as type.
        // maximum_display_item_count comes from 2.toString(), which yields "2", the same as
        // writing the literal. Title colors keep their leading '#'.
        toolbarPojo.properties = hashMapOf<String, String>(
                "title_align" to "1",
                "title_text_size" to "18",
                "title_text_color" to "#FFFFFF",
                "title_background_color" to "#FA8072",
                "maximum_display_item_count" to 2.toString(),
                "title_background_url" to "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg",
                "title_background_display_mode" to "3"
        )

        // There are six menu entries with titles ending in A to F, in array order. text1 marks two
        // of them "left" and four "right". All six carry the CUSTOM_MORE_OPTIONS constructor
        // argument.
        val testData = arrayOfNulls<PanelPojo>(6)
        testData[0] = PanelPojo("CUSTOM_MORE_OPTIONS").apply {
            image1 = "https://assets.example:37200/chameleon/image/xh_menu_cloud_account.png"
            route = "xiaohui://schemas.zenmeto.cn/cloud/add"
            title = "添加云账号 - A"
            text1 = "left"
        }

        // The entries use three image-and-route pairs, each twice. A and C share the cloud-account
        // pair, B and E the associated-account pair, and D and F the contact pair.
        testData[1] = PanelPojo("CUSTOM_MORE_OPTIONS").apply {
            image1 = "https://assets.example:37200/chameleon/image/xh_menu_associated_account.png"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "关联域名 - B"
            text1 = "left"
        }

        testData[2] = PanelPojo("CUSTOM_MORE_OPTIONS").apply {
            image1 = "https://assets.example:37200/chameleon/image/xh_menu_cloud_account.png"
            route = "xiaohui://schemas.zenmeto.cn/cloud/add"
            title = "添加云账号 - C"
            text1 = "right"
        }

        testData[3] = PanelPojo("CUSTOM_MORE_OPTIONS").apply {
            image1 = "https://assets.example:37200/chameleon/image/xh_menu_contact.png"
            route = "xiaohui://schemas.zenmeto.cn/im/address_list"
            title = "通讯录 - D"
            text1 = "right"
        }

        testData[4] = PanelPojo("CUSTOM_MORE_OPTIONS").apply {
            image1 = "https://assets.example:37200/chameleon/image/xh_menu_associated_account.png"
            route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
            title = "关联域名2 - E"
            text1 = "right"
        }

        testData[5] = PanelPojo("CUSTOM_MORE_OPTIONS").apply {
            image1 = "https://assets.example:37200/chameleon/image/xh_menu_contact.png"
            route = "xiaohui://schemas.zenmeto.cn/im/address_list"
            title = "通讯录 - F"
            text1 = "right"
        }

        toolbarPojo.children = listOf(*testData) as List<PanelPojo>
        return Observable.just(toolbarPojo)
    }

    /**
     * Returns one SECOND_FLOOR node. Its text1 holds a state picked at random on each call, and
     * its properties hold a start time and an end time.
     */
    fun load1225TwoLevelHeader(): Observable<PanelPojo> {
        // Random.nextInt(3) yields 0, 1 or 2 with equal odds. 0 maps to "closed", 1 to
        // "already_open", and 2 falls to the else branch, "going_to_open".
        val state = when (Random.nextInt(3)) {
            0 -> "closed"
            1 -> "already_open"
            else -> "going_to_open"
        }
        // start_time and end_time come from two separate clock reads. For a reading of T
        // milliseconds, start is T + 10,000 (ten seconds ahead) and end is about T + 3,600,000
        // (one hour ahead). The Int products 10 * 1000 and 60 * 60 * 1000 fit easily and widen to
        // Long when added. Both results are stored as decimal strings.
        val tips = PanelPojo("SECOND_FLOOR")
        tips.type = "SECOND_FLOOR"
        tips.image1 = "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3081803966,4242333053&fm=26&gp=0.jpg"
        tips.route = "xiaohui://schemas.zenmeto.cn/player/video?url=http%3a%2f%2f200024424.vod.myqcloud.com%2f200024424_709ae516bdf811e6ad39991f76a4df69.f20.mp4&land=true"
        // text1 carries the state string picked above, and no other field of the node depends on
        // it.
        tips.text1 = state
        // start and end times as epoch milliseconds
        tips.properties = hashMapOf<String, String>(
                "start_time" to (System.currentTimeMillis() + 10 * 1000).toString(),
                "end_time" to (System.currentTimeMillis() + 60 * 60 * 1000).toString()
        )
        return Observable.just(tips)
    }

    /**
     * Builds a root with nine children: five nodes defined only by their constructor argument,
     * then a GRID_SLIDE of six items, an IMAGE_LIST of three, a DIVIDER_MODULE and a
     * WATER_FALL_ITEM2 of two.
     */
    fun load217DummyPanels(): Observable<PanelPojo> {

        val panelPojo = PanelPojo("abc")
        panelPojo.title = "2.1.7测试数据"

        panelPojo.boolean1 = true
        panelPojo.boolean2 = false
        panelPojo.boolean3 = true

        // These five nodes get no title, properties or children here; the constructor argument is
        // all they carry.
        val myCloudModule = PanelPojo("MY_CLOUD_MODULE")
        val chatModule = PanelPojo("HOME_CHAT")
        val diligenceModule = PanelPojo("HOME_DILIGENCE")
        val noticeBoardModule = PanelPojo("HOME_NOTICE_BOARD")
        val toDoAffairsModule = PanelPojo("HOME_TODO_AFFAIRS")
        val gridSlideModule = PanelPojo("").apply{
            type = "GRID_SLIDE"
            // The children come from an array of six that is built and filled inside apply. All
            // six slots are set, so the cast list has no nulls. The items cycle through three
            // images twice and share one title and one route.
            children = listOf(*arrayOfNulls<PanelPojo>(6).apply {
                this.set(0, PanelPojo("").apply {
                    image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                    title = "智慧空间"
                })
                this.set(1, PanelPojo("").apply {
                    image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2942945378,442701149&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                    title = "智慧空间"
                })
                this.set(2, PanelPojo("").apply {
                    image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                    title = "智慧空间"
                })
                this.set(3, PanelPojo("").apply {
                    image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                    title = "智慧空间"
                })
                this.set(4, PanelPojo("").apply {
                    image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2942945378,442701149&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                    title = "智慧空间"
                })
                this.set(5, PanelPojo("").apply {
                    image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                    title = "智慧空间"
                })
            }) as List<PanelPojo>
        }

        // There are three image items with routes but no titles, using the same three images as
        // the grid slide.
        val imageListModule = PanelPojo("").apply {
            type = "IMAGE_LIST"
            children = listOf(*arrayOfNulls<PanelPojo>(3).apply {
                this.set(0, PanelPojo("").apply {
                    image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                })
                this.set(1, PanelPojo("").apply {
                    image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2942945378,442701149&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                })
                this.set(2, PanelPojo("").apply {
                    image1 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3727278146,3605390680&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                })
            }) as List<PanelPojo>
        }

        // Unlike the divider in load1225DummyPanels, this one adds top and bottom margins of "10",
        // a length of "0.5" instead of "1", and align mode "2".
        val dividerModule = PanelPojo("").apply {
            type = "DIVIDER_MODULE"
            properties = hashMapOf<String, String>(
                    "divider_module_model" to "1",
                    "divider_module_margin_top" to "10",
                    "divider_module_margin_bottom" to "10",
                    "divider_module_length" to "0.5",
                    "divider_module_align_mode" to "2",
                    "divider_module_background_color" to "CC00FF",
                    "common_module_background_color" to "EFEFEF"
            )
        }

        // There are two identical items, each with title, text1, text2, image and route. text1 and
        // text2 begin with their own field names as labels.
        val spaceLayoutModule = PanelPojo("").apply {
            type = "WATER_FALL_ITEM2"
            children = listOf(*arrayOfNulls<PanelPojo>(2).apply {
                this.set(0, PanelPojo("").apply {
                    title = "这是title"
                    text1 = "Text1: 这是这是这是这是这是这是这是这是"
                    text2 = "Text2: 这是这是这是这是这是这是这是这是"
                    image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                })
                this.set(1, PanelPojo("").apply {
                    title = "这是title"
                    text1 = "Text1: 这是这是这是这是这是这是这是这是"
                    text2 = "Text2: 这是这是这是这是这是这是这是这是"
                    image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2164734927,1367682520&fm=26&gp=0.jpg"
                    route = "xiaohui://schemas.zenmeto.cn/cloud/associate_account"
                })
            }) as List<PanelPojo>
        }

        // The nine-slot array fixes the page order: the five plain modules first, then the grid
        // slide, the image list, the divider and the two-item layout.
        panelPojo.children = arrayListOf(*arrayOfNulls<PanelPojo>(9).apply {
            this.set(0, myCloudModule)
            this.set(1, chatModule)
            this.set(2, diligenceModule)
            this.set(3, noticeBoardModule)
            this.set(4, toDoAffairsModule)
            this.set(5, gridSlideModule)
            this.set(6, imageListModule)
            this.set(7, dividerModule)
            this.set(8, spaceLayoutModule)
        }) as List<PanelPojo>
        return Observable.just(panelPojo)
    }
}
