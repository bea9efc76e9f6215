/*
 * Holds one player's copy of the TARDIS state fields and moves it between the player's persistent
 * NBT and the shared map variables. get builds a snapshot from NBT, loadInto pushes its fields
 * into the live variables, saveFrom pulls them back, and save writes the whole set under one root
 * key. Each snapshot is a detached object, so nothing reaches the player's NBT until save is
 * called on it.
 */
package com.ralsara.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

/**
 * Per-player persistent snapshot of every TARDIS state field.
 *
 * Stored in Player.getPersistentData().
 *
 * USAGE
 * Load into a live MapVariables  : PlayerTardisData.get(player).loadInto(mapVars)
 * Save from a live MapVariables   : PlayerTardisData.get(player).saveFrom(mapVars)
 * Persist to Forge NBT            : PlayerTardisData.get(player).save(player)
 */
public class PlayerTardisData {

    /**
     * Every field sits inside one compound under this key of the player's persistent data, so save
     * replaces them all at once.
     */
    private static final String ROOT_KEY = "RalsaRa";

    // ── mirrored fields ──────────────────────────────────────────────────────
    public boolean InteriorLoad       = false;
    /**
     * Field names match the NBT keys in read and write and the MapVariables fields exactly,
     * spellings included. Adding a field means editing the declaration, read, write, loadInto and
     * saveFrom together, and renaming a key leaves values saved under the old key unread.
     */
    public String  X                  = "";
    public String  Y                  = "";
    public String  Z                  = "";
    public boolean ExreriorSurplus    = false;
    public boolean Dematerialzed      = false;
    /**
     * The string defaults hold two quote characters, not an empty string, and like every
     * initializer here they only survive for a player with no stored compound.
     */
    public String  TargetDimension    = "\"\"";
    /**
     * The door position starts at a fixed triple rather than zero, and it is replaced as soon as a
     * stored compound is read.
     */
    public double  DoorPosX           = 2;
    public double  DoorPosY           = 109;
    public double  DoorPosZ           = 22;
    public String  Desktop            = "\"\"";
    public boolean Locked             = false;
    public double  PreviousX          = 0;
    public double  PreviousY          = 0;
    public double  PreviousZ          = 0;
    public String  PreviousDimension  = "\"\"";
    public String  Exterior           = "\"\"";
    public boolean SWDCooldown        = false;
    /**
     * Three numbered slots each pair an X/Y/Z triple with the DimensionSlot string of the same
     * number.
     */
    public double  XSlot1             = 0;
    public double  YSlot1             = 0;
    public double  ZSlot1             = 0;
    public double  XSlot2             = 0;
    public double  YSlot2             = 0;
    public double  ZSlot2             = 0;
    public double  XSlot3             = 0;
    public double  YSlot3             = 0;
    public double  ZSlot3             = 0;
    public String  DimensionSlot1     = "\"\"";
    public String  DimensionSlot2     = "\"\"";
    public String  DimensionSlot3     = "\"\"";
    public boolean ManualFlight       = false;
    public boolean RiftFound          = false;
    public double  RiftLocationX      = 0;
    public double  RiftLocationY      = 0;
    public double  RiftLocationZ      = 0;
    public boolean Open               = false;
    public boolean Shields            = false;


    /**
     * Private so instances only come from get, which starts from the field defaults and then
     * overlays stored data.
     */
    private PlayerTardisData() {}


    /**
     * Builds a new snapshot on every call, so two calls give independent objects and edits to one
     * are lost unless that one is saved.
     */
    public static PlayerTardisData get(Player player) {
        CompoundTag root = player.getPersistentData();
        PlayerTardisData data = new PlayerTardisData();
        // Without a stored compound the defaults are kept. Otherwise read overwrites every field.
        if (root.m_128441_(ROOT_KEY)) {
            data.read(root.m_128469_(ROOT_KEY));
        }
        return data;
    }

    /** Write this snapshot back into the player's persistent NBT. */
    public void save(Player player) {
        // Writes into a fresh compound, so no stale keys from the previous entry are carried over.
        CompoundTag root = player.getPersistentData();
        root.m_128365_(ROOT_KEY, write(new CompoundTag()));
    }


    /**
     * Assigns every field whether or not its key is present, so a partial compound does not fall
     * back to the field initializers.
     */
    public void read(CompoundTag nbt) {
        InteriorLoad      = nbt.m_128471_("InteriorLoad");
        // X, Y and Z are read as strings to match their field type, while the other positions are
        // doubles.
        X                 = nbt.m_128461_("X");
        Y                 = nbt.m_128461_("Y");
        Z                 = nbt.m_128461_("Z");
        ExreriorSurplus   = nbt.m_128471_("ExreriorSurplus");
        Dematerialzed     = nbt.m_128471_("Dematerialzed");
        TargetDimension   = nbt.m_128461_("TargetDimension");
        DoorPosX          = nbt.m_128459_("DoorPosX");
        DoorPosY          = nbt.m_128459_("DoorPosY");
        DoorPosZ          = nbt.m_128459_("DoorPosZ");
        Desktop           = nbt.m_128461_("Desktop");
        Locked            = nbt.m_128471_("Locked");
        PreviousX         = nbt.m_128459_("PreviousX");
        PreviousY         = nbt.m_128459_("PreviousY");
        PreviousZ         = nbt.m_128459_("PreviousZ");
        PreviousDimension = nbt.m_128461_("PreviousDimension");
        Exterior          = nbt.m_128461_("Exterior");
        SWDCooldown       = nbt.m_128471_("SWDCooldown");
        XSlot1            = nbt.m_128459_("XSlot1");
        YSlot1            = nbt.m_128459_("YSlot1");
        ZSlot1            = nbt.m_128459_("ZSlot1");
        XSlot2            = nbt.m_128459_("XSlot2");
        YSlot2            = nbt.m_128459_("YSlot2");
        ZSlot2            = nbt.m_128459_("ZSlot2");
        XSlot3            = nbt.m_128459_("XSlot3");
        YSlot3            = nbt.m_128459_("YSlot3");
        ZSlot3            = nbt.m_128459_("ZSlot3");
        DimensionSlot1    = nbt.m_128461_("DimensionSlot1");
        DimensionSlot2    = nbt.m_128461_("DimensionSlot2");
        DimensionSlot3    = nbt.m_128461_("DimensionSlot3");
        ManualFlight      = nbt.m_128471_("ManualFlight");
        RiftFound         = nbt.m_128471_("RiftFound");
        RiftLocationX     = nbt.m_128459_("RiftLocationX");
        RiftLocationY     = nbt.m_128459_("RiftLocationY");
        RiftLocationZ     = nbt.m_128459_("RiftLocationZ");
        Open              = nbt.m_128471_("Open");
        Shields           = nbt.m_128471_("Shields");
    }

    /**
     * Mirrors read key for key and returns the same tag it was given, which lets save nest the
     * result directly.
     */
    public CompoundTag write(CompoundTag nbt) {
        nbt.m_128379_("InteriorLoad",      InteriorLoad);
        nbt.m_128359_("X",                 X);
        nbt.m_128359_("Y",                 Y);
        nbt.m_128359_("Z",                 Z);
        nbt.m_128379_("ExreriorSurplus",   ExreriorSurplus);
        nbt.m_128379_("Dematerialzed",     Dematerialzed);
        nbt.m_128359_("TargetDimension",   TargetDimension);
        nbt.m_128347_("DoorPosX",          DoorPosX);
        nbt.m_128347_("DoorPosY",          DoorPosY);
        nbt.m_128347_("DoorPosZ",          DoorPosZ);
        nbt.m_128359_("Desktop",           Desktop);
        nbt.m_128379_("Locked",            Locked);
        nbt.m_128347_("PreviousX",         PreviousX);
        nbt.m_128347_("PreviousY",         PreviousY);
        nbt.m_128347_("PreviousZ",         PreviousZ);
        nbt.m_128359_("PreviousDimension", PreviousDimension);
        nbt.m_128359_("Exterior",          Exterior);
        nbt.m_128379_("SWDCooldown",       SWDCooldown);
        nbt.m_128347_("XSlot1",            XSlot1);
        nbt.m_128347_("YSlot1",            YSlot1);
        nbt.m_128347_("ZSlot1",            ZSlot1);
        nbt.m_128347_("XSlot2",            XSlot2);
        nbt.m_128347_("YSlot2",            YSlot2);
        nbt.m_128347_("ZSlot2",            ZSlot2);
        nbt.m_128347_("XSlot3",            XSlot3);
        nbt.m_128347_("YSlot3",            YSlot3);
        nbt.m_128347_("ZSlot3",            ZSlot3);
        nbt.m_128359_("DimensionSlot1",    DimensionSlot1);
        nbt.m_128359_("DimensionSlot2",    DimensionSlot2);
        nbt.m_128359_("DimensionSlot3",    DimensionSlot3);
        nbt.m_128379_("ManualFlight",      ManualFlight);
        nbt.m_128379_("RiftFound",         RiftFound);
        nbt.m_128347_("RiftLocationX",     RiftLocationX);
        nbt.m_128347_("RiftLocationY",     RiftLocationY);
        nbt.m_128347_("RiftLocationZ",     RiftLocationZ);
        nbt.m_128379_("Open",              Open);
        nbt.m_128379_("Shields",           Shields);
        return nbt;
    }


    /**
     * Copies every field into the shared variables but does not flag them as changed; the callers
     * in TardisPlayerContext do that right after.
     */
    public void loadInto(TeabsDoctorWhoModModVariables.MapVariables vars) {
        vars.InteriorLoad      = InteriorLoad;
        vars.X                 = X;
        vars.Y                 = Y;
        vars.Z                 = Z;
        vars.ExreriorSurplus   = ExreriorSurplus;
        vars.Dematerialzed     = Dematerialzed;
        vars.TargetDimension   = TargetDimension;
        vars.DoorPosX          = DoorPosX;
        vars.DoorPosY          = DoorPosY;
        vars.DoorPosZ          = DoorPosZ;
        vars.Desktop           = Desktop;
        vars.Locked            = Locked;
        vars.PreviousX         = PreviousX;
        vars.PreviousY         = PreviousY;
        vars.PreviousZ         = PreviousZ;
        vars.PreviousDimension = PreviousDimension;
        vars.Exterior          = Exterior;
        vars.SWDCooldown       = SWDCooldown;
        vars.XSlot1            = XSlot1;
        vars.YSlot1            = YSlot1;
        vars.ZSlot1            = ZSlot1;
        vars.XSlot2            = XSlot2;
        vars.YSlot2            = YSlot2;
        vars.ZSlot2            = ZSlot2;
        vars.XSlot3            = XSlot3;
        vars.YSlot3            = YSlot3;
        vars.ZSlot3            = ZSlot3;
        vars.DimensionSlot1    = DimensionSlot1;
        vars.DimensionSlot2    = DimensionSlot2;
        vars.DimensionSlot3    = DimensionSlot3;
        vars.ManualFlight      = ManualFlight;
        vars.RiftFound         = RiftFound;
        vars.RiftLocationX     = RiftLocationX;
        vars.RiftLocationY     = RiftLocationY;
        vars.RiftLocationZ     = RiftLocationZ;
        vars.Open              = Open;
        vars.Shields           = Shields;
    }

    /**
     * The reverse of loadInto. It only updates this object, so save must follow for the values to
     * reach the player's NBT.
     */
    public void saveFrom(TeabsDoctorWhoModModVariables.MapVariables vars) {
        InteriorLoad      = vars.InteriorLoad;
        X                 = vars.X;
        Y                 = vars.Y;
        Z                 = vars.Z;
        ExreriorSurplus   = vars.ExreriorSurplus;
        Dematerialzed     = vars.Dematerialzed;
        TargetDimension   = vars.TargetDimension;
        DoorPosX          = vars.DoorPosX;
        DoorPosY          = vars.DoorPosY;
        DoorPosZ          = vars.DoorPosZ;
        Desktop           = vars.Desktop;
        Locked            = vars.Locked;
        PreviousX         = vars.PreviousX;
        PreviousY         = vars.PreviousY;
        PreviousZ         = vars.PreviousZ;
        PreviousDimension = vars.PreviousDimension;
        Exterior          = vars.Exterior;
        SWDCooldown       = vars.SWDCooldown;
        XSlot1            = vars.XSlot1;
        YSlot1            = vars.YSlot1;
        ZSlot1            = vars.ZSlot1;
        XSlot2            = vars.XSlot2;
        YSlot2            = vars.YSlot2;
        ZSlot2            = vars.ZSlot2;
        XSlot3            = vars.XSlot3;
        YSlot3            = vars.YSlot3;
        ZSlot3            = vars.ZSlot3;
        DimensionSlot1    = vars.DimensionSlot1;
        DimensionSlot2    = vars.DimensionSlot2;
        DimensionSlot3    = vars.DimensionSlot3;
        ManualFlight      = vars.ManualFlight;
        RiftFound         = vars.RiftFound;
        RiftLocationX     = vars.RiftLocationX;
        RiftLocationY     = vars.RiftLocationY;
        RiftLocationZ     = vars.RiftLocationZ;
        Open              = vars.Open;
        Shields           = vars.Shields;
    }
}
