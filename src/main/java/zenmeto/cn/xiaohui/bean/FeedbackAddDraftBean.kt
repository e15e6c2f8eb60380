/*
 * Holds an unsent feedback draft: its text, chosen image paths and category, all of them nullable.
 */
package zenmeto.cn.xiaohui.bean

import java.util.ArrayList

import zenmeto.cn.xiaohui.bean.feedback.FeedbackCategoryPojo

class FeedbackAddDraftBean{
    /**
     * The no-argument form starts the draft with empty text instead of null, while the images and
     * the category stay null.
     */
    constructor() : this("", null, null)
    constructor(content: String? ="", imagePaths: ArrayList<String>?=null, feedbackCategoryPojo: FeedbackCategoryPojo?=null) {
        this.content = content
        this.imagePaths = imagePaths
        this.feedbackCategoryPojo = feedbackCategoryPojo
    }

    var content :String? =null

    var imagePaths :ArrayList<String>? =null

    var feedbackCategoryPojo: FeedbackCategoryPojo? = null

    override fun toString(): String {
        return "FeedbackAddDraftBean(content=$content, imagePaths=$imagePaths, feedbackCategoryPojo=$feedbackCategoryPojo)"
    }


}
