package zenmeto.com.slot
