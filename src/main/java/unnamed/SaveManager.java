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

    public SaveManager(GameEngine gameEngine)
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

    private void saveSettings()
    {
        Object obj = null;
        try
        {
            RecordStore recordstore = RecordStore.openRecordStore("thsOne2", true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream;
            (dataoutputstream = new DataOutputStream(bytearrayoutputstream)).writeBoolean(game.isMusicOn);
            dataoutputstream.writeBoolean(game.isSoundOn);
            dataoutputstream.writeBoolean(game.isVibrateOn);
            dataoutputstream.writeBoolean(game.isHintOn);
            dataoutputstream.writeBoolean(game.isTutorialOn);
            dataoutputstream.writeBoolean(game.isFastText);
            dataoutputstream.writeInt(GameEngine.counter);
            dataoutputstream.writeInt(game.lives);
            dataoutputstream.writeBoolean(game.isInitialized);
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
        updateTimestamp();
    }

    public final void loadSettings()
    {
        Object obj = null;
        try
        {
            RecordStore recordstore;
            if((recordstore = RecordStore.openRecordStore("thsOne2", true)).getNumRecords() != 0)
            {
                RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, false);
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(recordenumeration.nextRecordId()));
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                game.isMusicOn = datainputstream.readBoolean();
                game.isSoundOn = datainputstream.readBoolean();
                game.isVibrateOn = datainputstream.readBoolean();
                game.isHintOn = datainputstream.readBoolean();
                game.isTutorialOn = datainputstream.readBoolean();
                game.isFastText = datainputstream.readBoolean();
                GameEngine.counter = datainputstream.readInt();
                game.lives = datainputstream.readInt();
                game.isInitialized = datainputstream.readBoolean();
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

    private void writePlayerState(DataOutputStream dataoutputstream)
    {
        try
        {
            for(int i = 0; i < game.gameFlags.length; i++)
                dataoutputstream.writeBoolean(game.gameFlags[i]);

            dataoutputstream.writeInt(game.hero.posX);
            dataoutputstream.writeInt(game.hero.posY);
            dataoutputstream.writeInt(game.hero.direction);
            dataoutputstream.writeInt(game.hero.portrait);
            dataoutputstream.writeByte(game.hero.scene);
            dataoutputstream.writeInt(game.player.stats.hp);
            dataoutputstream.writeInt(game.player.stats.mp);
            dataoutputstream.writeInt(game.player.stats.exp);
            dataoutputstream.writeInt(game.buttonBar.stats.stat26);
            if(game.hero.group != null)
            {
                dataoutputstream.writeBoolean(true);
                dataoutputstream.writeInt(game.hero.group.sprites.length);
                for(int j = 0; j < game.hero.group.sprites.length; j++)
                {
                    dataoutputstream.writeInt(game.hero.group.sprites[j].location.x);
                    dataoutputstream.writeInt(game.hero.group.sprites[j].location.y);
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

    private void readPlayerState(DataInputStream datainputstream)
    {
        try
        {
            for(int i = 0; i < game.gameFlags.length; i++)
                game.gameFlags[i] = datainputstream.readBoolean();

            game.stat13 = datainputstream.readInt();
            game.stat14 = datainputstream.readInt();
            game.stat15 = datainputstream.readInt();
            game.stat16 = datainputstream.readInt();
            game.stat17 = datainputstream.readByte();
            game.stat18 = datainputstream.readInt();
            game.stat19 = datainputstream.readInt();
            game.stat20 = datainputstream.readInt();
            game.buttonBar.stats.stat26 = datainputstream.readInt();
            if(datainputstream.readBoolean())
            {
                int i = datainputstream.readInt();
                game.itemIDs = new int[i];
                game.itemCounts = new int[i];
                for(int j = 0; j < i; j++)
                {
                    game.itemIDs[j] = datainputstream.readInt();
                    game.itemCounts[j] = datainputstream.readInt();
                }

            }
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    private void writeStats(DataOutputStream dataoutputstream)
    {
        try
        {
            dataoutputstream.writeInt(game.buttonBar.stats.stat01);
            dataoutputstream.writeInt(game.buttonBar.stats.stat02);
            dataoutputstream.writeInt(game.buttonBar.stats.stat03);
            dataoutputstream.writeInt(game.buttonBar.stats.stat04);
            dataoutputstream.writeInt(game.buttonBar.stats.stat05);
            dataoutputstream.writeInt(game.buttonBar.stats.stat06);
            dataoutputstream.writeInt(game.buttonBar.stats.stat07);
            dataoutputstream.writeInt(game.buttonBar.stats.stat08);
            dataoutputstream.writeInt(game.buttonBar.stats.stat09);
            dataoutputstream.writeInt(game.buttonBar.stats.stat10);
            dataoutputstream.writeInt(game.buttonBar.stats.stat11);
            dataoutputstream.writeInt(game.buttonBar.stats.stat12);
            dataoutputstream.writeInt(game.buttonBar.stats.stat13);
            dataoutputstream.writeInt(game.buttonBar.stats.stat14);
            dataoutputstream.writeInt(game.buttonBar.stats.stat15);
            dataoutputstream.writeInt(game.buttonBar.stats.stat16);
            dataoutputstream.writeInt(game.buttonBar.stats.stat17);
            dataoutputstream.writeInt(game.buttonBar.stats.stat18);
            dataoutputstream.writeInt(game.buttonBar.stats.stat19);
            dataoutputstream.writeInt(game.buttonBar.stats.stat20);
            dataoutputstream.writeInt(game.buttonBar.stats.stat21);
            dataoutputstream.writeInt(game.buttonBar.stats.stat22);
            dataoutputstream.writeInt(game.buttonBar.stats.stat23);
            dataoutputstream.writeInt(game.buttonBar.stats.stat24);
            dataoutputstream.writeInt(game.buttonBar.stats.stat25);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    private void readStats(DataInputStream datainputstream)
    {
        try
        {
            game.buttonBar.stats.stat01 = datainputstream.readInt();
            game.buttonBar.stats.stat02 = datainputstream.readInt();
            game.buttonBar.stats.stat03 = datainputstream.readInt();
            game.buttonBar.stats.stat04 = datainputstream.readInt();
            game.buttonBar.stats.stat05 = datainputstream.readInt();
            game.buttonBar.stats.stat06 = datainputstream.readInt();
            game.buttonBar.stats.stat07 = datainputstream.readInt();
            game.buttonBar.stats.stat08 = datainputstream.readInt();
            game.buttonBar.stats.stat09 = datainputstream.readInt();
            game.buttonBar.stats.stat10 = datainputstream.readInt();
            game.buttonBar.stats.stat11 = datainputstream.readInt();
            game.buttonBar.stats.stat12 = datainputstream.readInt();
            game.buttonBar.stats.stat13 = datainputstream.readInt();
            game.buttonBar.stats.stat14 = datainputstream.readInt();
            game.buttonBar.stats.stat15 = datainputstream.readInt();
            game.buttonBar.stats.stat16 = datainputstream.readInt();
            game.buttonBar.stats.stat17 = datainputstream.readInt();
            game.buttonBar.stats.stat18 = datainputstream.readInt();
            game.buttonBar.stats.stat19 = datainputstream.readInt();
            game.buttonBar.stats.stat20 = datainputstream.readInt();
            game.buttonBar.stats.stat21 = datainputstream.readInt();
            game.buttonBar.stats.stat22 = datainputstream.readInt();
            game.buttonBar.stats.stat23 = datainputstream.readInt();
            game.buttonBar.stats.stat24 = datainputstream.readInt();
            game.buttonBar.stats.stat25 = datainputstream.readInt();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    private void writeItems(DataOutputStream dataoutputstream)
    {
        try
        {
            for(int i = 0; i < 4; i++)
            {
                dataoutputstream.writeInt(game.buttonBar.items.ids[i]);
                dataoutputstream.writeInt(game.buttonBar.items.counts[i]);
            }

            dataoutputstream.writeInt(game.buttonBar.progress.current);
            dataoutputstream.writeInt(game.buttonBar.progress.total);
            dataoutputstream.writeInt(game.buttonBar.bonus.value);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    private void readItems(DataInputStream datainputstream)
    {
        try
        {
            for(int i = 0; i < 4; i++)
            {
                game.buttonBar.items.ids[i] = datainputstream.readInt();
                game.buttonBar.items.counts[i] = datainputstream.readInt();
            }

            game.buttonBar.progress.current = datainputstream.readInt();
            game.buttonBar.progress.total = datainputstream.readInt();
            game.buttonBar.bonus.value = datainputstream.readInt();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    private void writeRecords(DataOutputStream dataoutputstream)
    {
        try
        {
            int i = 0;
            for(int j = 0; j < 36; j++)
                if(game.buttonBar.tray.tileTray.tiles[j] != null)
                    i++;

            dataoutputstream.writeInt(i);
            for(int k = 0; k < i; k++)
            {
                dataoutputstream.writeUTF(game.buttonBar.tray.tileTray.tiles[k]);
                dataoutputstream.writeInt(game.buttonBar.tray.tileTray.tileCounts[k]);
            }

        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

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
                game.buttonBar.tray.tileTray.tiles[i] = datainputstream.readUTF();
                game.buttonBar.tray.tileTray.tileCounts[i] = datainputstream.readInt();
            }

        }
        catch(IOException ioexception1)
        {
            ioexception1.printStackTrace();
        }
    }

    private void updateTimestamp()
    {
        Calendar calendar;
        int i = (calendar = Calendar.getInstance()).get(1);
        int j = calendar.get(2) + 1;
        int k = calendar.get(5);
        int l = calendar.get(10);
        int i1 = calendar.get(12);
        switch(id)
        {
        case 0: // '\0'
            GameMidlet.isPopupOn = true;
            GameMidlet.messageBody = null;
            GameMidlet.messageBody = (new StringBuffer(String.valueOf(i))).append("-").append(j).append("-").append(k).append("/").append(l).append(":").append(i1).append("+地点:").append(game.hero.getLocationName()).toString();
            break;

        case 1: // '\001'
            GameMidlet.isTemScoreOn = true;
            GameMidlet.temScoreBody = null;
            GameMidlet.temScoreBody = (new StringBuffer(String.valueOf(i))).append("-").append(j).append("-").append(k).append("/").append(l).append(":").append(i1).append("+地点:").append(game.hero.getLocationName()).toString();
            break;

        case 2: // '\002'
            GameMidlet.isTopScoreOn = true;
            GameMidlet.topScoreBody = null;
            GameMidlet.topScoreBody = (new StringBuffer(String.valueOf(i))).append("-").append(j).append("-").append(k).append("/").append(l).append(":").append(i1).append("+地点:").append(game.hero.getLocationName()).toString();
            break;
        }
        Object obj = null;
        try
        {
            RecordStore recordstore = RecordStore.openRecordStore(timeKeys[id], true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream;
            (dataoutputstream = new DataOutputStream(bytearrayoutputstream)).writeBoolean(true);
            if(id == 0)
                dataoutputstream.writeUTF(GameMidlet.messageBody);
            else
            if(id == 1)
                dataoutputstream.writeUTF(GameMidlet.temScoreBody);
            else
            if(id == 2)
                dataoutputstream.writeUTF(GameMidlet.topScoreBody);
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

    public final void loadRecord()
    {
        Object obj = null;
        try
        {
            RecordStore recordstore;
            if((recordstore = RecordStore.openRecordStore(timeKeys[id], true)).getNumRecords() == 0)
            {
                if(id == 0)
                {
                    GameMidlet.isPopupOn = false;
                    GameMidlet.messageBody = "没有记录";
                } else
                if(id == 1)
                {
                    GameMidlet.isTemScoreOn = false;
                    GameMidlet.temScoreBody = "没有记录";
                } else
                if(id == 2)
                {
                    GameMidlet.isTopScoreOn = false;
                    GameMidlet.topScoreBody = "没有记录";
                }
            } else
            {
                RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, false);
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(recordenumeration.nextRecordId()));
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                if(id == 0)
                {
                    GameMidlet.isPopupOn = datainputstream.readBoolean();
                    GameMidlet.messageBody = datainputstream.readUTF();
                } else
                if(id == 1)
                {
                    GameMidlet.isTemScoreOn = datainputstream.readBoolean();
                    GameMidlet.temScoreBody = datainputstream.readUTF();
                } else
                if(id == 2)
                {
                    GameMidlet.isTopScoreOn = datainputstream.readBoolean();
                    GameMidlet.topScoreBody = datainputstream.readUTF();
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

    public final void saveGame()
    {
        Object obj = null;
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
        }
        updateTimestamp();
        saveSettings();
    }

    public final void loadGame()
    {
        Object obj = null;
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

    public final void loadSharedRecord()
    {
        Object obj = null;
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
                    game.buttonBar.items.ids[i] = datainputstream.readInt();
                    game.buttonBar.items.counts[i] = datainputstream.readInt();
                }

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

    public final void saveSharedRecord()
    {
        Object obj = null;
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
    public int id;
    public GameEngine game;
    public int counter;
}
