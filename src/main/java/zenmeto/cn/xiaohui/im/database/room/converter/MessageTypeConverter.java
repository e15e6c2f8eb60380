/*
 * Saves a MessageType enum as its constant name and restores it with valueOf; the argument on
 * either side is dereferenced, so it must be non-null.
 */
package zenmeto.cn.xiaohui.im.database.room.converter;

import androidx.room.TypeConverter;

import zenmeto.com.xhdatabaselib.entity.im.MessageType;

public class MessageTypeConverter {

    @TypeConverter
    public String convertToDatabaseValue(MessageType entityProperty) {
        return entityProperty.name();
    }

    @TypeConverter
    public MessageType convertToEntityProperty(String databaseValue) {
        return MessageType.valueOf(databaseValue);
    }
}
