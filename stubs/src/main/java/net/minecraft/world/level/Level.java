// Plain stand-in of Minecraft's Level (the host is not rebuilt here): block states, block entities and entities in plain maps.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Every chunk counts as loaded; blocks not set are air. A client level may share the storage of a
 * server level (the plain way of telling the client about changes): then both see the same blocks,
 * block entities and entity objects.
 */
public abstract class Level implements LevelAccessor {
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;

    private final boolean clientSide;
    private final Storage storage;

    /** A level with its own storage. */
    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
        this.storage = new Storage();
    }

    /** A level that sees the storage of another one (a client level over the server's world). */
    protected Level(boolean clientSide, Level shared) {
        this.clientSide = clientSide;
        this.storage = shared.storage;
        shared.storage.sharedWithClient |= clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return storage.gameTime;
    }

    public int getMaxY() {
        return MAX_Y;
    }

    public boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = storage.blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return storage.blockEntities.get(pos);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /**
     * Puts the state at the position. A different block drops the old block entity and, for an
     * EntityBlock, makes a new one; the same block only gets the new state. False when the state
     * was already there or the position is outside the build height.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < MIN_Y || pos.getY() > MAX_Y) return false;
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old == state) return false;
        if (state.isAir()) storage.blocks.remove(key);
        else storage.blocks.put(key, state);

        BlockEntity existing = storage.blockEntities.get(key);
        if (existing != null && old.getBlock() != state.getBlock()) {
            if (!clientSide) existing.preRemoveSideEffects(key, old);
            existing.setRemoved();
            storage.blockEntities.remove(key);
            existing = null;
        }
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(key, state);
            if (created != null) {
                created.setLevel(this);
                storage.blockEntities.put(key, created);
            }
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(key, old, state, flags);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Tells clients that the block changed. Clients share this level's storage, so they already
     * see the change.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Sounds are heard by nobody here. */
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, sound, source, volume, pitch);
    }

    /** Registries are global here, so any provider reaches them all. */
    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    /** No block here reacts to its neighbours, so there is nobody to tell. */
    public void updateNeighborsAt(BlockPos pos, Block block) {
    }

    /** No spawn protection or world border here: every player may interact everywhere. */
    public boolean mayInteract(Entity entity, BlockPos pos) {
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        storage.entities.put(entity.getId(), entity);
        return true;
    }

    /** Removed entities leave the level here (Entity.discard calls it). */
    public void removeEntity(Entity entity) {
        storage.entities.remove(entity.getId());
    }

    public Entity getEntity(int id) {
        return storage.entities.get(id);
    }

    protected Iterable<Entity> allEntities() {
        return storage.entities.values();
    }

    protected Iterable<BlockEntity> allBlockEntities() {
        return storage.blockEntities.values();
    }

    /** Every entity but the excepted one whose box touches the area. */
    public List<Entity> getEntities(Entity except, AABB area) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : storage.entities.values()) {
            if (entity != except && entity.getBoundingBox().intersects(area)) found.add(entity);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : storage.entities.values()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area)) found.add(type.cast(entity));
        }
        return found;
    }

    public List<? extends Player> players() {
        List<Player> found = new ArrayList<>();
        for (Entity entity : storage.entities.values()) {
            if (entity instanceof Player player) found.add(player);
        }
        return found;
    }

    public boolean noCollision(Entity entity) {
        return noCollision(entity, entity.getBoundingBox());
    }

    /** True when no block's collision shape reaches into the box. */
    public boolean noCollision(Entity entity, AABB box) {
        int x0 = (int) Math.floor(box.minX), x1 = (int) Math.floor(box.maxX);
        int y0 = (int) Math.floor(box.minY), y1 = (int) Math.floor(box.maxY);
        int z0 = (int) Math.floor(box.minZ), z1 = (int) Math.floor(box.maxZ);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = getBlockState(pos);
                    if (state.isAir()) continue;
                    VoxelShape shape = state.getCollisionShape(this, pos);
                    for (AABB part : shape.move(x, y, z).toAabbs()) {
                        if (part.intersects(box)) return false;
                    }
                }
            }
        }
        return true;
    }

    /** One game tick: time advances, block entity tickers run, then every entity ticks. */
    public void tick() {
        if (clientSide && storage.sharedWithClient) return;
        storage.gameTime++;
        for (BlockEntity blockEntity : new ArrayList<>(storage.blockEntities.values())) {
            if (!blockEntity.isRemoved()) tickBlockEntity(blockEntity);
        }
        for (Entity entity : new ArrayList<>(storage.entities.values())) {
            if (!entity.isRemoved()) entity.tick();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = blockEntity.getBlockState();
        if (!(state.getBlock() instanceof EntityBlock entityBlock)) return;
        BlockEntityTicker<T> ticker = (BlockEntityTicker<T>) entityBlock.getTicker(this, state,
                (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }

    /** Whether a client level shares this level's storage. */
    protected boolean isSharedWithClient() {
        return storage.sharedWithClient;
    }

    private static final class Storage {
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
        final Map<Integer, Entity> entities = new LinkedHashMap<>();
        long gameTime;
        boolean sharedWithClient;
    }
}
