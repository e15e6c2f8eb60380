/*
 * Records plugin events in a static in-memory queue, which a consumer on a single background
 * thread drains. For each event the consumer waits while logging is paused. It then appends the
 * event's JSON as one line to a file named by the app key, both in the app's files directory and
 * in a log directory. readEvents parses that file back, taking the files-directory copy first and
 * the log-directory copy only when the first is absent. clearStoredEvents deletes both copies. The
 * queue, executor and pause flag are static and shared by all instances, and nothing is written
 * until an EventLogger has been constructed.
 */
package com.qihoo360.replugin.sdk.log;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.sdk.PluginConfig;
import com.qihoo360.replugin.sdk.AppContextHolder;
import com.qihoo360.replugin.sdk.utils.DateUtils;
import com.qihoo360.replugin.sdk.util.PluginCache;
import com.qihoo360.replugin.sdk.util.FileUtils2;
import com.qihoo360.replugin.sdk.model.Event;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件收集
 */
public class EventLogger {
    private static final String tag = "b";
    /**
     * Unbounded, so offer in enqueue always accepts the event, and events recorded before any
     * consumer runs wait here.
     */
    private static BlockingQueue<Event> eventQueue = new LinkedBlockingDeque<>();
    /**
     * One worker thread, so events are written one at a time in the order they were queued.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Setting this to false through setPaused also wakes a waiting consumer; a plain assignment
     * does not.
     */
    public static boolean paused;

    public EventLogger() {
        // The consumer gets this same static queue object, which is also what setPaused notifies
        // on.
        executor.submit(new EventConsumer(eventQueue));
    }

    static String getTag() {
        return tag;
    }

    /**
     * The two copies are never merged: the log-directory file is read only when the
     * files-directory file does not exist.
     */
    private List<Event> loadStoredEvents() {
        List<Event> eventList = new ArrayList<>();
        // 从 data路径获取数据
        String dataPath = AppContextHolder.getContext().getFilesDir().getAbsolutePath();
        File logFile = new File(dataPath, PluginConfig.getAppKey());
        if (logFile.exists()) {
            Log.d(tag, "read event form data path");
        } else {
            // 如果从data中无法读到文件，则从sd卡再找找
            String logDir = FileUtils2.getLogDirectory();
            logFile = new File(logDir, PluginConfig.getAppKey());
            Log.d(tag, "read event form disk path");
        }
        if (!logFile.exists()) {
            // Neither copy exists, so the result is an empty list.
            return eventList;
        }
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(logFile);
            br = new BufferedReader(fr);
            String line = null;
            // Empty or unparsable lines give null and are skipped; an IOException stops reading
            // and keeps the events parsed so far.
            while ((line = br.readLine()) != null) {
                Event event = parseEvent(line);
                if (event != null) {
                    eventList.add(event);
                }
            }
            br.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(tag, "stored event size is " + eventList.size());
        return eventList;
    }

    private String toJsonString(Event event) {
        return event.toJSON().toString();
    }

    public static void recordEvent(String pluginName, int version) {
        enqueue("1", pluginName, version, null);
    }

    public static void recordStatus(String pluginName, int version) {
        enqueue("3", pluginName, version, null);
    }

    /**
     * Because of the prefix the message is never empty, so it is always stored; a null errmsg
     * becomes "install:null".
     */
    public static void recordInstall(String pluginName, int version, String errmsg) {
        enqueue("5", pluginName, version, "install:" + errmsg);
    }

    public static void recordOtherEvent(String pluginName, String errmsg) {
        // Resolves the plugin by name through the cache and records it under its package name and
        // version; with no cached entry nothing is recorded.
        PluginInfo pluginInfo = PluginCache.getPluginInfo(pluginName);
        if (pluginInfo != null) {
            String packageName = pluginInfo.getPackageName();
            int pluginVersion = pluginInfo.getVersion();
            enqueue("5", packageName, pluginVersion, "other:" + errmsg);
        }
    }

    private static void enqueue(String type, String packageName, int pluginVersion, String errmsg) {
        Event event = new Event();
        event.setType(type);
        event.setVersionCode(pluginVersion);
        event.setPackageName(packageName);
        // The time is taken when the event is queued, not when the consumer writes it.
        event.setTime(DateUtils.format(new Date()));
        if (!TextUtils.isEmpty(errmsg)) {
            event.setErrmsg(errmsg);
        }
        if (eventQueue != null) {
            eventQueue.offer(event);
        }
    }

    private class EventConsumer extends AsyncConsumer<Event> {

        public EventConsumer(BlockingQueue<Event> queue) {
            super(queue);
        }

        @Override
        protected void consume(Event item) {
            try {
                // wait until logging is resumed
                synchronized (queue) {
                    while (paused) {
                        queue.wait();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d(getTag(), "consume Event");
            persist(item);

        }
    }

    /**
     * Pausing takes effect from the next event consumed; an event already being written still
     * finishes.
     */
    public void setPaused(boolean paused) {
        EventLogger.paused = paused;
        if (!paused) {
            synchronized (eventQueue) {
                eventQueue.notifyAll();
            }
        }
    }

    /**
     * The same line goes to both locations that loadStoredEvents reads from, so either copy can
     * serve a later read. Empty strings are not written.
     */
    private void saveEvent(String eventObject) {
        if (!TextUtils.isEmpty(eventObject)) {
            String dataPath = AppContextHolder.getContext().getFilesDir()
                    .getAbsolutePath();
            FileUtils2.appendLine(dataPath, PluginConfig.getAppKey(), eventObject);
            Log.d(tag, "write event to data :" + eventObject);
            String logDir = FileUtils2.getLogDirectory();
            FileUtils2.appendLine(logDir, PluginConfig.getAppKey(), eventObject);
            Log.d(tag, "write event to disk :" + eventObject);
        }
    }

    public void clearStoredEvents() {
        // Removes the files-directory copy by name, which is the same file saveEvent appends to
        // under getFilesDir.
        AppContextHolder.getContext().deleteFile(PluginConfig.getAppKey());
        String logDir = FileUtils2.getLogDirectory();
        File file = new File(logDir, PluginConfig.getAppKey());
        FileUtils2.deleteFile(file);
    }

    public List<Event> readEvents() {
        long readEventTime = System.currentTimeMillis();
        List<Event> events = loadStoredEvents();
        Log.d(tag, "read events use time :" + (System.currentTimeMillis() - readEventTime));
        return events;
    }

    private void persist(Event event) {
        long saveEventTime = System.currentTimeMillis();
        saveEvent(toJsonString(event));
        Log.d(tag, "save event to file use time :" + (System.currentTimeMillis() - saveEventTime));
    }

    private Event parseEvent(String line) {
        // Returns null both for empty lines and for lines that are not valid JSON, and the caller
        // drops either case.
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        Event event = null;
        try {
            JSONObject eventOject = new JSONObject(line);
            event = Event.fromJSON(eventOject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }


}
