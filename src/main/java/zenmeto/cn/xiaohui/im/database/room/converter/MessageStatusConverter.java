/*
 * Saves an IMMessageStatus enum as its constant name and restores it with valueOf, which throws
 * for text that matches no constant exactly, case included.
 */
package zenmeto.cn.xiaohui.im.database.room.converter;

import androidx.room.TypeConverter;

import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

public class MessageStatusConverter {

    @TypeConverter
    public String convertToDatabaseValue(IMMessageStatus entityProperty) {
        return entityProperty.name();
    }

    @TypeConverter
    public IMMessageStatus convertToEntityProperty(String databaseValue) {
        return IMMessageStatus.valueOf(databaseValue);
    }
}
