/*
 * Stores a ChatType enum in a Room column as its constant name and reads it back with valueOf, so
 * saved rows only read back while that constant name still exists.
 */
package zenmeto.cn.xiaohui.im.database.room.converter;

import androidx.room.TypeConverter;

import zenmeto.com.xhdatabaselib.entity.im.ChatType;

public class ChatTypeConverter {

    @TypeConverter
    public String convertToDatabaseValue(ChatType entityProperty) {
        return entityProperty.name();
    }

    @TypeConverter
    public ChatType convertToEntityProperty(String databaseValue) {
        return ChatType.valueOf(databaseValue);
    }
}
