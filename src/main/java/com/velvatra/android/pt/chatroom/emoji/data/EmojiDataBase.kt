/*
 * Room database holding recent emojis and keyword maps, shared through a lazily built singleton.
 * getDatabase returns the cached instance or builds it under a lock. buildDatabase opens
 * pt_emoji_database with destructive fallback and logs each wipe. Every method with a body pairs
 * AppMethodBeat.i and .o with one id on every return path.
 */
package com.velvatra.android.pt.chatroom.emoji.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.emoji.dao.EmojiKeywordsMap
import com.velvatra.android.pt.chatroom.emoji.dao.RecentEmojis
import com.velvatra.environment.EnvironmentService

import app.emoji2.RecentEmojisDao

import log.Logger2

/**
 * At schema version 1 with no exported schema, a version change without a migration drops and
 * recreates both tables.
 */
@Database(entities = [
    RecentEmojis::class,
    EmojiKeywordsMap::class
],
        version = 1, exportSchema = false)
abstract class EmojiDataBase : RoomDatabase() {
    abstract fun emojiDao(): RecentEmojisDao

    companion object {
        /**
         * Volatile makes a write by one thread visible to the unlocked read at the start of
         * getDatabase.
         */
        @Volatile
        private var instance: EmojiDataBase? = null

        fun getDatabase(context: Context?): EmojiDataBase {
            AppMethodBeat.i(20064);

            val tempInstance = instance
            if (tempInstance != null) {
                AppMethodBeat.o(20064);

                return tempInstance
            }
            // A caller that waited on the lock rechecks the field, so it reuses the instance the
            // first caller built instead of opening a second one.
            synchronized(this) {
                val instance = instance
                if (instance != null) {
                    AppMethodBeat.o(20064);

                    return instance
                }
                // A null context falls back to the environment service's context, and Room is
                // given its application context.
                val currentContext = context ?: EnvironmentService.getInstance().context
                val buildDatabase = buildDatabase(currentContext)
                this.instance = buildDatabase
                AppMethodBeat.o(20064);

                return buildDatabase
            }
        }

        private fun buildDatabase(context: Context): EmojiDataBase {
            AppMethodBeat.i(20066);

            val builder = Room.databaseBuilder(
                    context.applicationContext,
                    EmojiDataBase::class.java, "pt_emoji_database")

            builder.fallbackToDestructiveMigration()    // 重建新表结构处理
            builder.addCallback(object : Callback() {
                override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                    AppMethodBeat.i(20063);

                    super.onDestructiveMigration(db)
                    Logger2.d("EmojiDataBase onDestructiveMigration:" + "pt_emoji_database")
                    AppMethodBeat.o(20063);

                }
            })

            val build = builder.build()
            AppMethodBeat.o(20066);

            return build
        }
    }
}
