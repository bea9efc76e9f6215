// Stand-in for the Teabs mod's variables: MapVariables, the one TARDIS state it keeps, and the message that syncs it.
package net.teabs.teabsdoctorwhomod.network;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.network.PacketDistributor;
import net.teabs.teabsdoctorwhomod.TeabsDoctorWhoModMod;

public class TeabsDoctorWhoModModVariables {

    public static class MapVariables extends SavedData {

        public static final String DATA_NAME = "teabs_doctor_who_mod_mapvars";
        /** The client's copy. */
        public static MapVariables clientSide = new MapVariables();

        public boolean InteriorLoad = false;
        public String X = "";
        public String Y = "";
        public String Z = "";
        public boolean ExreriorSurplus = false;
        public boolean Dematerialzed = false;
        public String TargetDimension = "\"\"";
        public double DoorPosX = 2;
        public double DoorPosY = 109;
        public double DoorPosZ = 22;
        public String Desktop = "\"\"";
        public boolean Locked = false;
        public double PreviousX = 0;
        public double PreviousY = 0;
        public double PreviousZ = 0;
        public String PreviousDimension = "\"\"";
        public String Exterior = "\"\"";
        public boolean SWDCooldown = false;
        public double XSlot1 = 0;
        public double YSlot1 = 0;
        public double ZSlot1 = 0;
        public double XSlot2 = 0;
        public double YSlot2 = 0;
        public double ZSlot2 = 0;
        public double XSlot3 = 0;
        public double YSlot3 = 0;
        public double ZSlot3 = 0;
        public String DimensionSlot1 = "\"\"";
        public String DimensionSlot2 = "\"\"";
        public String DimensionSlot3 = "\"\"";
        public boolean ManualFlight = false;
        public boolean RiftFound = false;
        public double RiftLocationX = 0;
        public double RiftLocationY = 0;
        public double RiftLocationZ = 0;
        public boolean Open = false;
        public boolean Shields = false;

        public static MapVariables load(CompoundTag tag) {
            MapVariables data = new MapVariables();
            try {
                for (Field field : variables()) {
                    if (field.getType() == boolean.class) field.setBoolean(data, tag.m_128471_(field.getName()));
                    else if (field.getType() == double.class) field.setDouble(data, tag.m_128459_(field.getName()));
                    else field.set(data, tag.m_128461_(field.getName()));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            try {
                for (Field field : variables()) {
                    Object value = field.get(this);
                    if (value instanceof Boolean b) tag.m_128379_(field.getName(), b);
                    else if (value instanceof Double d) tag.m_128347_(field.getName(), d);
                    else tag.m_128359_(field.getName(), (String) value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return tag;
        }

        private static Field[] variables() {
            return Arrays.stream(MapVariables.class.getFields())
                    .filter(f -> !Modifier.isStatic(f.getModifiers())).toArray(Field[]::new);
        }

        /** Marks the state changed and sends it to every player. */
        public void syncData(LevelAccessor world) {
            this.m_77762_();
            if (world instanceof Level level && !level.m_5776_()) {
                TeabsDoctorWhoModMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new SavedDataSyncMessage(0, this));
            }
        }

        /** The overworld's saved state on a server level; the client's copy otherwise. */
        public static MapVariables get(LevelAccessor world) {
            if (world instanceof ServerLevel level) {
                return level.m_7654_().m_129880_(Level.f_46428_).m_8895_()
                        .m_164861_(MapVariables::load, MapVariables::new, DATA_NAME);
            }
            return clientSide;
        }
    }

    /** The state as it was when sent. */
    public static class SavedDataSyncMessage {
        public final int type;
        public final CompoundTag data;

        public SavedDataSyncMessage(int type, SavedData data) {
            this.type = type;
            this.data = data.m_7176_(new CompoundTag());
        }
    }
}
