/*
 * One no-argument method through which implementers release what they hold.
 */
package zenmeto.cn.xiaohui.videomeeting.base.interfaces;

/**
 *  父类接口，释放需要完成的
 * **/
public interface IDispose {
	void dispose();
}
