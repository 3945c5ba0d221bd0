// Plain stand-in of Minecraft's Entity (the host is not rebuilt here): position, yaw, removal, synched data and save hooks.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds an entity's type, level, position, rotation and tags, asks the subclass for its synched
 * data while constructing, and saves or loads these through named fields around the subclass's own
 * save hooks; discarding marks the entity removed and then takes it out of its level.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData entityData;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean shiftKeyDown;
    private final Set<String> tags = new LinkedHashSet<>();
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    // Position and rotation.

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** Moves the entity and turns it at once. */
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void snapTo(Vec3 pos, float yRot, float xRot) {
        snapTo(pos.x, pos.y, pos.z, yRot, xRot);
    }

    /** The horizontal direction the entity looks at. */
    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public double distanceToSqr(Vec3 point) {
        return position().distanceToSqr(point);
    }

    public double distanceToSqr(double x, double y, double z) {
        return distanceToSqr(new Vec3(x, y, z));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    // Size.

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    /** The box of the entity's size standing at its position. */
    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    // Life.

    public void tick() {
        // Only counts the tick, unlike the game's Entity, whose tick also runs its base per-tick
        // updates.
        tickCount++;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    /** Removes the entity from its level for good. */
    public void discard() {
        if (removed) return;
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    /** Reacts to an event byte the server broadcast for this entity. */
    public void handleEntityEvent(byte event) {
    }

    // Interaction.

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        return InteractionResult.PASS;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean isPushable() {
        return false;
    }

    /** The stack a pick-block on this entity gives, or null for none. */
    public ItemStack getPickResult() {
        return null;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSpectator() {
        return false;
    }

    public void sendSystemMessage(Component message) {
    }

    // Tags.

    public Set<String> entityTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    // Saving.

    /** Writes position, rotation, UUID, tags and the entity's own data. */
    public void saveWithoutId(ValueOutput output) {
        // Writes only these four fields, with the UUID as text, unlike the game, which also saves
        // motion, fire, air and more and stores the UUID as four ints.
        output.store("Pos", Codec.DOUBLE.listOf(), List.of(x, y, z));
        output.store("Rotation", Codec.DOUBLE.listOf(), List.of((double) yRot, (double) xRot));
        output.store("UUID", Codec.STRING, uuid.toString());
        output.store("Tags", Codec.STRING.listOf(), List.copyOf(tags));
        addAdditionalSaveData(output);
    }

    /** Reads back what saveWithoutId wrote. */
    public void load(ValueInput input) {
        input.read("Pos", Codec.DOUBLE.listOf()).ifPresent(pos -> setPos(pos.get(0), pos.get(1), pos.get(2)));
        input.read("Rotation", Codec.DOUBLE.listOf()).ifPresent(rotation -> {
            yRot = rotation.get(0).floatValue();
            xRot = rotation.get(1).floatValue();
        });
        input.read("UUID", Codec.STRING).ifPresent(text -> uuid = UUID.fromString(text));
        tags.clear();
        input.read("Tags", Codec.STRING.listOf()).ifPresent(tags::addAll);
        readAdditionalSaveData(input);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " at " + position() + "]";
    }
}
