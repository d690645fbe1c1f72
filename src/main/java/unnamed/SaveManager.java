/*
 * Saves and restores game progress in MIDP record stores. There are three save slots, and each has
 * a data record and a timestamp record. There is also one settings record for all slots, plus a
 * shared record that holds stats and items. Each save writes fields of the GameScene passed to the
 * constructor through a DataOutputStream into a byte array, then adds it to an empty store or
 * overwrites record 1. Each load reads the first enumerated record back in the same field order.
 * The public id field picks the slot and is read by saveGame, loadGame, loadRecord and
 * updateTimestamp, while counter carries the tray entry count between readRecords calls.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import main.GameMidlet;

public final class SaveManager
{

    /**
     * Slot n uses recordKeys[n] for its game data and timeKeys[n] for its summary text; counter
     * starts at 0 so the first readRecords call takes the entry count from the stream.
     */
    public SaveManager(GameScene gameEngine)
    {
        recordKeys = (new String[] {
            "Ths2001", "Ths2002", "Ths2003"
        });
        timeKeys = (new String[] {
            "Time2001", "Time2002", "Time2003"
        });
        counter = 0;
        game = gameEngine;
    }

    /**
     * Writes nine values in a fixed order: six booleans, the static GameScene.counter, startLives,
     * then unlimitedSaves; loadSettings reads them in exactly this order, so a new field has to be
     * appended to both. The settings store is not per slot. The slot timestamp is refreshed even
     * when this write throws, because the call sits after the catch.
     */
    private void saveSettings()
    {
        try
        {
            RecordStore recordstore = RecordStore.openRecordStore("thsOne2", true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream;
            (dataoutputstream = new DataOutputStream(bytearrayoutputstream)).writeBoolean(game.doubleExp);
            dataoutputstream.writeBoolean(game.doubleGold);
            dataoutputstream.writeBoolean(game.absoluteDrop);
            dataoutputstream.writeBoolean(game.extraSlotsUnlocked);
            dataoutputstream.writeBoolean(game.hasKey);
            dataoutputstream.writeBoolean(game.gotLargeReward);
            dataoutputstream.writeInt(GameScene.counter);
            dataoutputstream.writeInt(game.startLives);
            dataoutputstream.writeBoolean(game.unlimitedSaves);
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            // A newly created store is empty and addRecord gives its first record ID 1, which is
            // why later saves can overwrite ID 1 directly.
            if(recordstore.getNumRecords() == 0)
                recordstore.addRecord(abyte0, 0, abyte0.length);
            else
                recordstore.setRecord(1, abyte0, 0, abyte0.length);
            bytearrayoutputstream.close();
            dataoutputstream.close();
            recordstore.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        updateTimestamp();
    }

    /**
     * Opens the settings store, creating it if absent; when it holds no record, every game field
     * keeps its current value. If the record is shorter than the nine values, the exception is
     * printed and the fields read before it stay assigned.
     */
    public final void loadSettings()
    {
        try
        {
            RecordStore recordstore;
            if((recordstore = RecordStore.openRecordStore("thsOne2", true)).getNumRecords() != 0)
            {
                // Only the first record from the enumeration is read; the save methods here add
                // one record to an empty store and afterwards only overwrite it.
                RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, false);
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(recordenumeration.nextRecordId()));
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                game.doubleExp = datainputstream.readBoolean();
                game.doubleGold = datainputstream.readBoolean();
                game.absoluteDrop = datainputstream.readBoolean();
                game.extraSlotsUnlocked = datainputstream.readBoolean();
                game.hasKey = datainputstream.readBoolean();
                game.gotLargeReward = datainputstream.readBoolean();
                GameScene.counter = datainputstream.readInt();
                game.startLives = datainputstream.readInt();
                game.unlimitedSaves = datainputstream.readBoolean();
                bytearrayinputstream.close();
                datainputstream.close();
            }
            recordstore.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Layout: one boolean per flags entry, map id, level, map x and y, a direction byte, hero x, y
     * and frame, rage, then a presence boolean and, if an NPC group exists, its button count
     * followed by an x,y pair per button. The number of flags is not stored, so readPlayerState
     * needs game.flags to have the same length when loading.
     */
    private void writePlayerState(DataOutputStream dataoutputstream)
    {
        try
        {
            for(int i = 0; i < game.flags.length; i++)
                dataoutputstream.writeBoolean(game.flags[i]);

            dataoutputstream.writeInt(game.world.mapId);
            dataoutputstream.writeInt(game.world.level);
            dataoutputstream.writeInt(game.world.mapX);
            dataoutputstream.writeInt(game.world.mapY);
            dataoutputstream.writeByte(game.world.moveDirection);
            dataoutputstream.writeInt(game.hero.walker.x);
            dataoutputstream.writeInt(game.hero.walker.y);
            dataoutputstream.writeInt(game.hero.walker.frame);
            dataoutputstream.writeInt(game.buttonBar.stats.rage);
            // The marker boolean tells the reader whether a count and a coordinate list follow;
            // with 3 buttons this block is true, 3, then six ints.
            if(game.world.npcGroup != null)
            {
                dataoutputstream.writeBoolean(true);
                dataoutputstream.writeInt(game.world.npcGroup.buttons.length);
                for(int j = 0; j < game.world.npcGroup.buttons.length; j++)
                {
                    dataoutputstream.writeInt(game.world.npcGroup.buttons[j].sprite.x);
                    dataoutputstream.writeInt(game.world.npcGroup.buttons[j].sprite.y);
                }

            } else
            {
                dataoutputstream.writeBoolean(false);
            }
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Reads the layout of writePlayerState, storing map, direction and hero values into plain
     * GameScene fields such as mapId and heroX rather than into world and hero. NPC positions go
     * into new npcXs and npcYs arrays sized by the stored count only when the marker is true;
     * otherwise those arrays keep what they held.
     */
    private void readPlayerState(DataInputStream datainputstream)
    {
        try
        {
            for(int i = 0; i < game.flags.length; i++)
                game.flags[i] = datainputstream.readBoolean();

            game.mapId = datainputstream.readInt();
            game.level = datainputstream.readInt();
            game.mapX = datainputstream.readInt();
            game.mapY = datainputstream.readInt();
            game.moveDirection = datainputstream.readByte();
            game.heroX = datainputstream.readInt();
            game.heroY = datainputstream.readInt();
            game.heroFrame = datainputstream.readInt();
            game.buttonBar.stats.rage = datainputstream.readInt();
            if(datainputstream.readBoolean())
            {
                int i = datainputstream.readInt();
                game.npcXs = new int[i];
                game.npcYs = new int[i];
                for(int j = 0; j < i; j++)
                {
                    game.npcXs[j] = datainputstream.readInt();
                    game.npcYs[j] = datainputstream.readInt();
                }

            }
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Writes 25 ints from the stats object: twelve A/B pairs followed by silver. Both the slot
     * save and the shared record contain this block, so changing its order changes both formats
     * and readStats must follow.
     */
    private void writeStats(DataOutputStream dataoutputstream)
    {
        try
        {
            dataoutputstream.writeInt(game.buttonBar.stats.tierA);
            dataoutputstream.writeInt(game.buttonBar.stats.tierB);
            dataoutputstream.writeInt(game.buttonBar.stats.slotA);
            dataoutputstream.writeInt(game.buttonBar.stats.slotB);
            dataoutputstream.writeInt(game.buttonBar.stats.capA);
            dataoutputstream.writeInt(game.buttonBar.stats.capB);
            dataoutputstream.writeInt(game.buttonBar.stats.hpA);
            dataoutputstream.writeInt(game.buttonBar.stats.hpB);
            dataoutputstream.writeInt(game.buttonBar.stats.hpMaxA);
            dataoutputstream.writeInt(game.buttonBar.stats.hpMaxB);
            dataoutputstream.writeInt(game.buttonBar.stats.mpA);
            dataoutputstream.writeInt(game.buttonBar.stats.mpB);
            dataoutputstream.writeInt(game.buttonBar.stats.mpMaxA);
            dataoutputstream.writeInt(game.buttonBar.stats.mpMaxB);
            dataoutputstream.writeInt(game.buttonBar.stats.attackA);
            dataoutputstream.writeInt(game.buttonBar.stats.attackB);
            dataoutputstream.writeInt(game.buttonBar.stats.defenseA);
            dataoutputstream.writeInt(game.buttonBar.stats.defenseB);
            dataoutputstream.writeInt(game.buttonBar.stats.powerA);
            dataoutputstream.writeInt(game.buttonBar.stats.powerB);
            dataoutputstream.writeInt(game.buttonBar.stats.bonusA);
            dataoutputstream.writeInt(game.buttonBar.stats.bonusB);
            dataoutputstream.writeInt(game.buttonBar.stats.speedA);
            dataoutputstream.writeInt(game.buttonBar.stats.speedB);
            dataoutputstream.writeInt(game.buttonBar.stats.silver);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Mirrors writeStats; on a short stream the fields read before the failure keep their new
     * values and the rest keep their old ones.
     */
    private void readStats(DataInputStream datainputstream)
    {
        try
        {
            game.buttonBar.stats.tierA = datainputstream.readInt();
            game.buttonBar.stats.tierB = datainputstream.readInt();
            game.buttonBar.stats.slotA = datainputstream.readInt();
            game.buttonBar.stats.slotB = datainputstream.readInt();
            game.buttonBar.stats.capA = datainputstream.readInt();
            game.buttonBar.stats.capB = datainputstream.readInt();
            game.buttonBar.stats.hpA = datainputstream.readInt();
            game.buttonBar.stats.hpB = datainputstream.readInt();
            game.buttonBar.stats.hpMaxA = datainputstream.readInt();
            game.buttonBar.stats.hpMaxB = datainputstream.readInt();
            game.buttonBar.stats.mpA = datainputstream.readInt();
            game.buttonBar.stats.mpB = datainputstream.readInt();
            game.buttonBar.stats.mpMaxA = datainputstream.readInt();
            game.buttonBar.stats.mpMaxB = datainputstream.readInt();
            game.buttonBar.stats.attackA = datainputstream.readInt();
            game.buttonBar.stats.attackB = datainputstream.readInt();
            game.buttonBar.stats.defenseA = datainputstream.readInt();
            game.buttonBar.stats.defenseB = datainputstream.readInt();
            game.buttonBar.stats.powerA = datainputstream.readInt();
            game.buttonBar.stats.powerB = datainputstream.readInt();
            game.buttonBar.stats.bonusA = datainputstream.readInt();
            game.buttonBar.stats.bonusB = datainputstream.readInt();
            game.buttonBar.stats.speedA = datainputstream.readInt();
            game.buttonBar.stats.speedB = datainputstream.readInt();
            game.buttonBar.stats.silver = datainputstream.readInt();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Writes four interleaved main/alt slot pairs (8 ints), then the two row counts and the story
     * step, 11 ints in all. loadSharedRecord reads this block inline rather than through
     * readItems, so its layout has to stay in step with both.
     */
    private void writeItems(DataOutputStream dataoutputstream)
    {
        try
        {
            for(int i = 0; i < 4; i++)
            {
                dataoutputstream.writeInt(game.buttonBar.detailView.mainSlots[i]);
                dataoutputstream.writeInt(game.buttonBar.detailView.altSlots[i]);
            }

            dataoutputstream.writeInt(game.buttonBar.subView.rowCount);
            dataoutputstream.writeInt(game.buttonBar.subView.expandedRowCount);
            dataoutputstream.writeInt(game.buttonBar.messageView.storyStep);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Mirrors writeItems; detailView's mainSlots and altSlots need at least four entries each.
     */
    private void readItems(DataInputStream datainputstream)
    {
        try
        {
            for(int i = 0; i < 4; i++)
            {
                game.buttonBar.detailView.mainSlots[i] = datainputstream.readInt();
                game.buttonBar.detailView.altSlots[i] = datainputstream.readInt();
            }

            game.buttonBar.subView.rowCount = datainputstream.readInt();
            game.buttonBar.subView.expandedRowCount = datainputstream.readInt();
            game.buttonBar.messageView.storyStep = datainputstream.readInt();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Counts the occupied slots among the fixed 36, then writes that many name/count pairs
     * starting from slot 0. The pairs match the occupied slots only while those are packed at the
     * front, which TileTray.addTile and removeTile maintain; with 3 occupied slots the output is 3
     * followed by tiles[0..2] and their counts.
     */
    private void writeRecords(DataOutputStream dataoutputstream)
    {
        try
        {
            int i = 0;
            for(int j = 0; j < 36; j++)
                if(game.buttonBar.itemLog.inventory.tiles[j] != null)
                    i++;

            dataoutputstream.writeInt(i);
            for(int k = 0; k < i; k++)
            {
                dataoutputstream.writeUTF(game.buttonBar.itemLog.inventory.tiles[k]);
                dataoutputstream.writeInt(game.buttonBar.itemLog.inventory.tileCounts[k]);
            }

        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Fills tray slots 0 to counter-1 with a name and a count each; slots at or beyond counter
     * keep their previous contents. Since counter persists on this instance, once it is nonzero
     * later calls skip reading a count and start on the entries straight away.
     */
    private void readRecords(DataInputStream datainputstream)
    {
        // the entry count is only read while no count is known yet
        if(counter == 0)
            try
            {
                counter = datainputstream.readInt();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        try
        {
            for(int i = 0; i < counter; i++)
            {
                game.buttonBar.itemLog.inventory.tiles[i] = datainputstream.readUTF();
                game.buttonBar.itemLog.inventory.tileCounts[i] = datainputstream.readInt();
            }

        }
        catch(IOException ioexception1)
        {
            ioexception1.printStackTrace();
        }
    }

    /**
     * Builds the slot summary as year-month-day/hour:minute, then a fixed prefix and the world
     * label. Calendar.MONTH counts from 0, hence the +1, and no part is zero-padded, so minute 5
     * prints as 5. The text and a saved flag go into GameMidlet's statics for the slot, then into
     * the timeKeys store as a boolean and a UTF string, which is the layout loadRecord reads.
     */
    private void updateTimestamp()
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // An id outside 0 to 2 matches no case and leaves every slot static untouched;
        // timeKeys[id] below then throws, and the catch prints it.
        switch(id)
        {
        case 0:
            GameMidlet.slot1Saved = true;
            GameMidlet.slot1Info = (new StringBuffer(String.valueOf(year))).append("-").append(month).append("-").append(day).append("/").append(hour).append(":").append(minute).append("+地点:").append(game.world.getLabel()).toString();
            break;

        case 1:
            GameMidlet.slot2Saved = true;
            GameMidlet.slot2Info = (new StringBuffer(String.valueOf(year))).append("-").append(month).append("-").append(day).append("/").append(hour).append(":").append(minute).append("+地点:").append(game.world.getLabel()).toString();
            break;

        case 2:
            GameMidlet.slot3Saved = true;
            GameMidlet.slot3Info = (new StringBuffer(String.valueOf(year))).append("-").append(month).append("-").append(day).append("/").append(hour).append(":").append(minute).append("+地点:").append(game.world.getLabel()).toString();
            break;
        }
        try
        {
            RecordStore recordstore = RecordStore.openRecordStore(timeKeys[id], true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream;
            (dataoutputstream = new DataOutputStream(bytearrayoutputstream)).writeBoolean(true);
            // The boolean true written first becomes the slot's saved flag when loadRecord reads
            // it back.
            if(id == 0)
                dataoutputstream.writeUTF(GameMidlet.slot1Info);
            else
            if(id == 1)
                dataoutputstream.writeUTF(GameMidlet.slot2Info);
            else
            if(id == 2)
                dataoutputstream.writeUTF(GameMidlet.slot3Info);
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            if(recordstore.getNumRecords() == 0)
                recordstore.addRecord(abyte0, 0, abyte0.length);
            else
                recordstore.setRecord(1, abyte0, 0, abyte0.length);
            bytearrayoutputstream.close();
            dataoutputstream.close();
            recordstore.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Refreshes the saved flag and summary text for slot id from its timestamp store. An empty
     * store, including one just created by this open, marks the slot unsaved with a fixed
     * placeholder text.
     */
    public final void loadRecord()
    {
        try
        {
            RecordStore recordstore;
            if((recordstore = RecordStore.openRecordStore(timeKeys[id], true)).getNumRecords() == 0)
            {
                if(id == 0)
                {
                    GameMidlet.slot1Saved = false;
                    GameMidlet.slot1Info = "没有记录";
                } else
                if(id == 1)
                {
                    GameMidlet.slot2Saved = false;
                    GameMidlet.slot2Info = "没有记录";
                } else
                if(id == 2)
                {
                    GameMidlet.slot3Saved = false;
                    GameMidlet.slot3Info = "没有记录";
                }
            } else
            {
                RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, false);
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(recordenumeration.nextRecordId()));
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                if(id == 0)
                {
                    GameMidlet.slot1Saved = datainputstream.readBoolean();
                    GameMidlet.slot1Info = datainputstream.readUTF();
                } else
                if(id == 1)
                {
                    GameMidlet.slot2Saved = datainputstream.readBoolean();
                    GameMidlet.slot2Info = datainputstream.readUTF();
                } else
                if(id == 2)
                {
                    GameMidlet.slot3Saved = datainputstream.readBoolean();
                    GameMidlet.slot3Info = datainputstream.readUTF();
                }
                bytearrayinputstream.close();
                datainputstream.close();
            }
            recordstore.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Writes the slot record as player state, stats, items, then tray entries, the order loadGame
     * reads. If any step before closing the store throws, the method returns early, so neither the
     * slot summary nor the settings record is written for that save.
     */
    public final void saveGame()
    {
        try
        {
            RecordStore recordstore = RecordStore.openRecordStore(recordKeys[id], true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream;
            writePlayerState(dataoutputstream = new DataOutputStream(bytearrayoutputstream));
            writeStats(dataoutputstream);
            writeItems(dataoutputstream);
            writeRecords(dataoutputstream);
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            if(recordstore.getNumRecords() == 0)
                recordstore.addRecord(abyte0, 0, abyte0.length);
            else
                recordstore.setRecord(1, abyte0, 0, abyte0.length);
            bytearrayoutputstream.close();
            dataoutputstream.close();
            recordstore.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return;
        }
        updateTimestamp();
        saveSettings();
    }

    /**
     * Reads the first record of slot id's store in the same four-block order. On an empty store
     * nextRecordId throws and nothing in the blocks is restored; loadSettings runs after the
     * catch, so settings load either way.
     */
    public final void loadGame()
    {
        try
        {
            RecordStore recordstore;
            RecordEnumeration recordenumeration = (recordstore = RecordStore.openRecordStore(recordKeys[id], true)).enumerateRecords(null, null, false);
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(recordenumeration.nextRecordId()));
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            readPlayerState(datainputstream);
            readStats(datainputstream);
            readItems(datainputstream);
            readRecords(datainputstream);
            bytearrayinputstream.close();
            datainputstream.close();
            recordstore.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        loadSettings();
    }

    /**
     * Opens store ths1 belonging to another MIDlet suite, addressed by vendor and suite name;
     * under MIDP this throws if that store is missing or does not grant shared access. Its layout
     * is stats, four slot pairs, three ints, then tray entries, the same as saveSharedRecord
     * writes.
     */
    public final void loadSharedRecord()
    {
        try
        {
            RecordStore recordstore;
            if((recordstore = RecordStore.openRecordStore("ths1", "莫威顿科技", "天魂殇")).getNumRecords() != 0)
            {
                RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, false);
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(recordenumeration.nextRecordId()));
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                readStats(datainputstream);
                for(int i = 0; i < 4; i++)
                {
                    game.buttonBar.detailView.mainSlots[i] = datainputstream.readInt();
                    game.buttonBar.detailView.altSlots[i] = datainputstream.readInt();
                }

                // Reads and discards rowCount, expandedRowCount and storyStep, so the current game
                // keeps its own values and the stream lines up with the tray entries.
                datainputstream.readInt();
                datainputstream.readInt();
                datainputstream.readInt();
                readRecords(datainputstream);
                bytearrayinputstream.close();
                datainputstream.close();
            }
            recordstore.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Opens or creates store ths2 with authorization mode 1 and writable set, which in MIDP is
     * AUTHMODE_ANY and lets other suites read and write it. It holds stats, items and tray entries
     * but no player state, so it carries inventory and stats without map or position.
     */
    public final void saveSharedRecord()
    {
        try
        {
            RecordStore recordstore = RecordStore.openRecordStore("ths2", true, 1, true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            writeStats(dataoutputstream);
            writeItems(dataoutputstream);
            writeRecords(dataoutputstream);
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            if(recordstore.getNumRecords() == 0)
                recordstore.addRecord(abyte0, 0, abyte0.length);
            else
                recordstore.setRecord(1, abyte0, 0, abyte0.length);
            bytearrayoutputstream.close();
            dataoutputstream.close();
            recordstore.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public String recordKeys[];
    public String timeKeys[];
    /**
     * Current slot, used as an index into recordKeys and timeKeys and to choose GameMidlet's slot
     * statics.
     */
    public int id;
    public GameScene game;
    /**
     * Tray entry count shared with readRecords; zero means the next load reads it from the stream.
     */
    public int counter;
}
